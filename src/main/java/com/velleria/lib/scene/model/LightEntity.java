package com.velleria.lib.scene.model;

import com.badlogic.gdx.utils.Array;

public class LightEntity extends Entity {

	public LightSettings settings;
	public int index;
	
	/**
	 * Starts inactive until ensureModifiers.
	 */
	LightEntity configure(short handle, String actor, Entity parent, Array children, Body body, LightSettings info) {
		super.init(handle, actor, parent, children, body);
		settings = info;
		active = false;
		return this;
	}

	/**
	 * Expects the GL enum (GL_LIGHT0 + n), not a slot number; it goes straight to glEnable and
	 * glDisable.
	 */
	public void setIndex(int glIndex) { index =  glIndex; }
	
	public void ensureModifiers() {
		active = true;
		if (lightingEnabled) gl.glEnable(index);
	}
	
	public void switchOff() {
		active = false;
		if (lightingEnabled) gl.glDisable(index);
	}
	
	public static void disableAll() {
		// Turns off all eight lights whatever entities hold them; does nothing when gl is null.
		if (lightingEnabled && gl != null)
			for (int i = 0; i < 8; i++) gl.glDisable(i + 16384); // GL_LIGHT0 + i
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
