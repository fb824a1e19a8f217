/*
 * Runs one play session as a state machine: new game, intro, help, then repeated match and result
 * rounds until the run ends. The demo build starts at level 5 and uses its own rule to decide when
 * the run ends. The full build levels up and saves a score after each success. The end state
 * records the score when the player is dead and hands doneEvent back to the parent PuzzGame.
 */
package com.velleria.puzz.game;

import com.velleria.lib.statemachine.Event2;
import com.velleria.lib.statemachine.MachineBuilder;
import com.velleria.lib.statemachine.State;
import com.velleria.lib.statemachine.StateMachine;
import com.velleria.lib.platform.BaseScreen2;

public class PuzzIngame extends BaseScreen2 {

	public PuzzIngame(PuzzTown puzzTown, BaseScreen2 parent) {
		super(puzzTown, parent);
	}

	@Override
	public void onTransition(State from, Event2 e, State to) {
		switch ((S) to) {
		case NewGame:
			if (game.appInfo.isDemo())
				player.setLevel(5);
			break;
		// The intro and help screens are only shown when settings.isComplete(this) is true.
		case Intro:
			// Firing doneEvent skips the intro screen and moves straight to the next
			// state.
			if (PuzzTown.settings.isComplete(this))
				replaceScreen(new IntroScreen((PuzzTown) game, this));
			else
				accept(doneEvent);
			break;
		case IntroHelp:
			if (PuzzTown.settings.isComplete(this))
				replaceScreen(new IntroHelpScreen((PuzzTown) game, this));
			else
				accept(doneEvent);
			break;
		case Match:
			replaceScreen(new PuzzMatch((PuzzTown) game, this));
			break;
		case EndMatch:
			// player.isReady() is set by the match when the puzzle is solved, and it selects the
			// win or lose screen.
			if (player.isReady())
				replaceScreen(new WinScreen((PuzzTown) game, this));
			else
				replaceScreen(new LooseScreen((PuzzTown) game, this));
			break;
		case IsFinished:
			// Lite: the last level or a failure ends the run. A success unlocks the next level and
			// replays Match via startEvent.
			if (game.appInfo.isDemo()) {
				if (PuzzTown.settings.isState15(player))
					accept(doneEvent);
				else if (player.isReady()) {
					PuzzTown.settings.handleState(player);
					accept(startEvent);
				} else
					accept(doneEvent);
			} else {
				// In the full build, a finished player gets the party screen. A success levels up,
				// saves the score and replays Match. A failure goes to IAP.
				if (player.isFinished()) {
					replaceScreen(new PartyScreen((PuzzTown) game, this));
				} else if (player.isReady()) {
					player.levelUp();
					PuzzTown.settings.saveLevelScore(this);
					accept(startEvent);
				} else
					accept(doneEvent);
			}
			break;
		case IAP:
			// IAP shows the main menu only for a finished player; otherwise it moves straight on
			// to EndGame.
			if (player.isFinished())
				replaceScreen(new MainMenuScreen(game, this));
			else
				accept(doneEvent);
			break;
		case EndGame:
			// The parent must be a PuzzGame for the high-score cast; scores are recorded only when
			// the player is no longer alive, and the parent's doneEvent returns it to the main
			// menu.
			if (! player.isAlive()) {
				((PuzzGame) parent).highScores.offer(player.getName(), player.getGold());
				game.billing.leaderboard.submit(player.getName(), player.getGold());
			}
			parent.accept(doneEvent);
			break;
		}
	}

	@Override
	public StateMachine createStateHandler() {
		return new MachineBuilder()
			.start(S.NewGame).addAnyEventTransition(S.NewGame, S.Intro)
			.addTransition(S.Intro, doneEvent, S.IntroHelp)
			.addTransition(S.IntroHelp, doneEvent, S.Match)
			.addTransition(S.Match, doneEvent, S.EndMatch)
			.addTransition(S.EndMatch, doneEvent, S.IsFinished)
			.addTransition(S.IsFinished, startEvent, S.Match)
			.addTransition(S.IsFinished, doneEvent, S.IAP)
			.addTransition(S.IAP, doneEvent, S.EndGame)
			.build();
	}

	public enum S implements State {

		NewGame, Intro, IntroHelp, Match, EndMatch, IsFinished, IAP, EndGame

	}

}
