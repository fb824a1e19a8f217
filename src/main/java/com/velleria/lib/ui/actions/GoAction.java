/*
 * On the first act call, pushes the target panel with the running actor, which must be a
 * NamedElement, and the transition.
 */
package com.velleria.lib.ui.actions;

import com.velleria.lib.ui.MenuTarget;
import com.velleria.lib.ui.NamedElement;
import com.velleria.lib.ui.transition.ActorAction;

public class GoAction extends TimedAction {

	public MenuTarget target;
	public ActorAction action;
	
	@Override
	protected boolean update(float delta) {
		target.push((NamedElement) actor, action);
		return true;
	}

}
