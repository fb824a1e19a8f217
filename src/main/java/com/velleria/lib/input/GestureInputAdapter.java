/*
 * Wraps libGDX's GestureDetector in a plain InputAdapter. Touch down and up events go to the
 * detector and then to overridable hooks, and drags go only to the detector. The detector's zoom,
 * pan and long-press results come back through a GestureListener into the on-hooks.
 */
package com.velleria.lib.input;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.input.GestureDetector;

/**
 * A quick substitution of {@link InputAdapter} by adding handling for zoom, pan and
 * long press events.
 *
 */
public class GestureInputAdapter extends InputAdapter {

    private GestureDetector detector;
    GestureInputAdapter self = this;

    public GestureInputAdapter() {
        // The listener keeps this adapter as its owner and calls its hooks, so subclass overrides
        // of onZoom, onPan and onLongPress take effect.
        detector = new GestureDetector(new GestureListener(this));
    }

    public GestureInputAdapter(float holdDuration) {
        this();
        // The duration is in seconds; for example 0.5f makes a press held for half a second fire
        // onLongPress.
        detector.setLongPressSeconds(holdDuration);
    }

    public boolean onTouchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    public boolean onTouchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    public boolean onZoom(float initialDistance, float distance) {
        return false;
    }

    public boolean onPan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    public boolean onLongPress(float x, float y) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // The detector sees the release before the hook, and its own result is dropped, so only
        // onTouchUp decides whether the event is consumed.
        detector.touchUp((float) screenX, (float) screenY, pointer, button);
        return onTouchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Drags have no hook of their own; they reach subclasses only through the detector's pan
        // or zoom callbacks, and the detector's result is what the caller gets.
        return detector.touchDragged((float) screenX, (float) screenY, pointer);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        detector.touchDown((float) screenX, (float) screenY, pointer, button);
        return onTouchDown(screenX, screenY, pointer, button);
    }

}
