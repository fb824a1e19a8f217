/*
 * Plays its clip once on the first act call, then reports completion.
 */
package com.velleria.lib.ui.actions;

import com.velleria.lib.gfx.audio.Clip;

public class ClipAction extends TimedAction {

	public Clip clip;
	
	@Override
	protected boolean update(float delta) {
		clip.play();
		return true;
	}

}
