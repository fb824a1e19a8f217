/*
 * A scene entity holding light settings and a light index. switchOn and switchOff set the active
 * flag and, when lighting is enabled, toggle that light in GL. setIndex must run before switching,
 * since index is passed straight to glEnable and glDisable. dispose switches the light off before
 * disposing its settings.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.utils.Array;

public class LightEntity extends Entity {

	public LightSettings settings;
	public int index;
	
	/**
	 * Starts inactive until switchOn.
	 */
	LightEntity configure(short id, String name, Entity parent, Array children, Body body, LightSettings settings) {
		super.init(id, name, parent, children, body);
		this.settings = settings;
		active = false;
		return this;
	}

	public void setIndex(int glIndex) { index =  glIndex; }
	
	public void switchOn() {
		active = true;
		if (lightingEnabled) gl.glEnable(index);
	}
	
	public void switchOff() {
		active = false;
		if (lightingEnabled) gl.glDisable(index);
	}
	
	public static void disableAll() {
		// Turns off GL_LIGHT0 through GL_LIGHT0 + 7 whichever entities use them, and does nothing
		// if no GL instance is set.
		if (lightingEnabled && gl != null)
			for (int i = 0; i < 8; i++) gl.glDisable(GL10.GL_LIGHT0 + i);
	}

	@Override public Type getType() {
		return Type.Light;
	}
	
	public void dispose() {
		super.dispose();
		switchOff();
		settings.dispose();
	}

}
