/*
 * An ImageButton that can be found by name and reacts to clicks as a Checkable.
 */
package com.velleria.lib.ui;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class NamedImageButton extends ImageButton implements Checkable, NamedElement {

	public NamedImageButton(Skin skin) {
		super(skin);
	}

	/**
	 * A null filter matches only an unnamed button. Any other filter requires the button to have a
	 * name.
	 */
	@Override
	public boolean isNamed(String filter) {
		return filter == null ? getName() == null : getName().equals(filter);
	}
}
