/*
 * Stores an action kind with positional arguments so createAction can build a scene2d Action on
 * demand, filling pooled action instances from args. Go holds the source MenuStage, a panel id or
 * MenuTarget, the transition and a delay; Clip holds the clip; NoHistory the stage; NextPage puts
 * the list first.
 */
package com.velleria.lib.ui.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velleria.lib.gfx.audio.Clip;
import com.velleria.lib.ui.MenuStage;
import com.velleria.lib.ui.MenuTarget;
import com.velleria.lib.ui.NoteList;
import com.velleria.lib.ui.transition.ActorAction;

public class ActionProvider {

	public enum Type {
		Go, 
		Clip, 
		NoHistory, 
		Fade,
		NextPage;
	}

	public final Type type;
	public Object[] args;
	
	public static ActionProvider noHistory(MenuStage screen) {
		return new ActionProvider(Type.NoHistory, screen);
	}

	public static ActionProvider clip(Clip clip) {
		return new ActionProvider(Type.Clip, clip);
	}

	public static ActionProvider go(MenuStage fromPane, String nextPaneId, ActorAction transition) {
		return new ActionProvider(Type.Go, fromPane, nextPaneId, transition, 0f);
	}

	public static ActionProvider go(MenuStage fromPane, MenuTarget toPane, ActorAction transition, float delay) {
		return new ActionProvider(Type.Go, fromPane, toPane, transition, delay);
	}

	public static ActionProvider goAfter(MenuStage fromPane, String nextPaneId, ActorAction transition, float delay) {
		return new ActionProvider(Type.Go, fromPane, nextPaneId, transition, delay);
	}

	public static ActionProvider nextPage(NoteList pane, ActorAction transition, float delay) {
		return new ActionProvider(Type.NextPage, pane, transition, delay);
	}

	public Action createAction() {
		Action action = null;
		switch (type) {
		case Go:
			GoAction go = Actions.action(GoAction.class);
			action = go;
			// The id is looked up once and cached back into args[1], so later calls reuse the
			// resolved panel.
			if (args[1] instanceof String) { // converts id to target pane
				args[1] = ((MenuStage) args[0]).findPanel((String) args[1]);
			}
			go.target = (MenuTarget) args[1]; 
			go.action = (ActorAction) args[2]; 
			float delay = (float) args[3];
			// A zero delay returns the GoAction itself; any other value wraps it, e.g. 0.5f runs
			// the push half a second later.
			if (delay != 0f) {
				action = Actions.delay(delay, action);
			}
			break;
		case Fade:
			// Fade has no factory method here; this type fades the actor out over two seconds.
			action = Actions.fadeOut(2f);
			break;
		case Clip:
			ClipAction ca = Actions.action(ClipAction.class);
			action = ca;
			ca.clip = (Clip) args[0];
			break;
		case NoHistory:
			NoHistoryAction nh = Actions.action(NoHistoryAction.class);
			action = nh;
			nh.screen = (MenuStage) args[0]; 
			break;
		case NextPage:
			NextPageAction np = Actions.action(NextPageAction.class);
			action = np;
			np.page = (NoteList) args[0]; 
				break;
		}
		return action;
	}

	ActionProvider(Type type, Object... args) {
		this.type = type;
		this.args = args;
	}
	
	@Override
	public String toString() {
		return type.toString();
	}
	
}
