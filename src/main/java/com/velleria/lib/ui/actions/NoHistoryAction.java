/*
 * Calls clearHistory on the given stage once, on the first act call, then finishes.
 */
package com.velleria.lib.ui.actions;

import com.velleria.lib.ui.MenuStage;

public class NoHistoryAction extends TimedAction {

	public MenuStage screen;
	
	@Override
	protected boolean update(float delta) {
		screen.clearHistory();
		return true;
	}

}
