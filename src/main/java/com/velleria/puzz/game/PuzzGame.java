/*
 * Top-level screen flow. A state machine moves between the main menu, the game, the in-game menu,
 * game end and exit. Each transition swaps screens and shows or hides ads. One PuzzIngame instance
 * is kept across pause and resume. It is disposed when the game ends, and the game-end state
 * returns to the main menu on any event.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.velleria.lib.statemachine.Event2;
import com.velleria.lib.statemachine.MachineBuilder;
import com.velleria.lib.statemachine.State;
import com.velleria.lib.statemachine.StateMachine;
import com.velleria.lib.io.BoundedRanking;
import com.velleria.lib.platform.BaseScreen2;
import com.velleria.lib.platform.GameApp;

public class PuzzGame extends BaseScreen2 {

	boolean musicEnabled = true;
	private boolean firstLaunch = true;
	private PuzzIngame ingame;
	public BoundedRanking highScores = new BoundedRanking(false);

	// -----------------------------------------------------------------------------
	// Life Cycle
	// -----------------------------------------------------------------------------
	public PuzzGame(PuzzTown game) {
		// The player object handed to the base screen is a TimeLimitedGame built from the
		// configured level count and time bonus.
		super(game, new TimeLimitedGame(game.config.levelCount, game.config.timeBonus));
	}

	@Override
	public void create() {
		super.create();
		addInput(this);
	}

	@Override
	protected StateMachine createStateHandler() {
		return new MachineBuilder()
			.start(S.mainmenu)
			.addTransition(S.mainmenu, startEvent, S.game)
			.addTransition(S.mainmenu, doneEvent, S.exit)
			.addTransition(S.game,     pauseEvent, S.gamemenu)
			.addTransition(S.game,     doneEvent, S.mainmenu)
			.addTransition(S.gamemenu, resumeEvent, S.game)
			.addTransition(S.gamemenu, doneEvent, S.gameend)
			.addAnyEventTransition(S.gameend, S.mainmenu)
			.build();
	}

	@Override
	public void onTransition(State from, Event2 e, State to) {
		switch ((S) to) {
		// firstLaunch is passed to StartScreen before being cleared, so only the first main menu
		// sees true.
		case mainmenu:
			game.notifier.hide();
			updateMusic(S.mainmenu);
			replaceScreen(new StartScreen((PuzzTown) game, this, firstLaunch));
			firstLaunch = false;
			break;
		case gamemenu:
			game.notifier.hide();
			updateMusic(S.gamemenu);
			// showScreen is used here, unlike the other states, which suits an overlay above the
			// paused game.
			showScreen(new MainMenuScreen2((PuzzTown) game, this));
			break;
		case game:
			firstLaunch = false;
			updateMusic(S.game);
			// Resuming from the game menu switches back to the kept ingame screen; any other entry
			// builds a new PuzzIngame and stores it for later resume and disposal.
			if (from == S.gamemenu)
				switchScreen(ingame);
			else
				replaceScreen(ingame = new PuzzIngame((PuzzTown) game, this));
			break;
		case gameend:
			disposeScreen(ingame);
			break;
		case exit:
			game.ads.hide();
			game.exit();
			break;
		}
	}

	// -----------------------------------------------------------------------------
	// Events
	// -----------------------------------------------------------------------------
	@Override
	public void pause() {
		super.pause();
		// Pausing the app fires pauseEvent, and only the game state has a transition for it, so
		// other states do not react.
		accept(pauseEvent);
	}

	@Override
	public boolean keyUp(int key) {
		switch (key) {
		case Keys.BACK:
		case Keys.B:
			accept(pauseEvent);
			break;
		case Keys.ESCAPE:
			if (! GameApp.isMobile)
				Gdx.app.exit();
			break;
		}
		// Returning true marks every key release as handled, including keys with no case.
		return true;
	}

	private void updateMusic(S s) {
		// Because && binds tighter than ||, this is true when music is enabled in the game state
		// or disabled outside it; with music enabled at the main menu the ads are hidden.
		boolean play = musicEnabled && s == S.game || ! musicEnabled && s != S.game;
		if (play) game.ads.show();
		else      game.ads.hide();
	}

	public enum S implements State {

		mainmenu, game, gamemenu, gameend, exit

	}

}
