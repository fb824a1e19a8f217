package com.velleria.lib.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Un oyente de clicks que detecta botones seleccionables.
 * Despues de un click, si el actor que disparo el evento es seleccionable, lo notifica al {@link CheckableListener}. */
public class CheckableClickListener extends ClickListener {

	private final CheckableListener listener;

	public CheckableClickListener(CheckableListener listener) {
		this.listener = listener;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// This uses the actor the listener is attached to, not the hit target, so a click on a
		// button's inner label still reports the button.
		if (event.getListenerActor() instanceof Checkable) {
			listener.onChecked((Checkable)event.getListenerActor());
		}
	}
}
