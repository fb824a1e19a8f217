package com.velleria.lib.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

/** Una imagen que tambien puede recibir clicks y optionalmente ocupar todo el tamanio de la pantalla */
public class ClickableImage extends Image implements EventListener, Checkable, NamedElement {

    private ImageClickListener clickListener;
    private boolean fillScreen;

    public ClickableImage(String name, TextureRegion region, Scaling scaling) {
    	super(region);
        setName(name);
        setScaling(scaling);
        setAlign(0);
    }

    /** Captura los eventos cuando esta activa la imagen.
     * Notifica a los oyentes del evento con la instancia de la imagen que hizo click */
    @Override
    public boolean handle(Event event) {
        // Returning true on touchDown is what lets the matching touchUp come back to this
        // listener.
        if (event instanceof InputEvent) {
            switch (((InputEvent) event).getType()) {
                case touchUp:
                    if (clickListener != null) {
                        clickListener.onClicked(this);
                    }
                    // The touch is consumed even without a listener, so it does not reach the
                    // actors underneath.
                    return true;
                case touchDown:
                    return true;
            }
        }
        return false;
    }

    /** Para que no se filtren los eventos desde las capas de abajo */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // This also answers for points outside the bounds and when touchable is disabled.
        return this; // Siempre captura los eventos en buffer para que no sigan tocando las capas inferiores
    }

	@Override
	public boolean isNamed(String filter) {
		// This is an exact, case-sensitive match, so a null filter never matches.
		return getName().equals(filter);
	}

	/** Llenara todo el tamanio disponible de la pantalla, si el padre no le sugiere un tamanio especifico. */
	public void setFillScreen(boolean fullScale) {
		this.fillScreen = fullScale;
	}

	@Override
	public float getPrefWidth() {
		// The screen size is read on every call, so after a resize the preferred size follows
		// without setting the flag again.
		return fillScreen ? Gdx.graphics.getWidth() : super.getPrefWidth();
	}

	@Override
	public float getPrefHeight() {
		return fillScreen ? Gdx.graphics.getHeight() : super.getPrefHeight();
	}

	@Override
	public boolean isChecked() { return false; }

	@Override public void setChecked(boolean b) {}
}
