/*
 * Advances the given NoteList once on the first act call, then finishes.
 */
package com.velleria.lib.ui.actions;

import com.velleria.lib.ui.NoteList;

public class NextPageAction extends TimedAction {

	public NoteList page;
	
	@Override
	protected boolean update(float delta) {
		page.advance();
		return true;
	}

}
