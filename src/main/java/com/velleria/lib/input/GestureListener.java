/*
 * Forwards the detector's zoom, pan and long-press callbacks to the owning GestureInputAdapter's
 * hooks and returns the hook's result as the detector's consumed flag; other gestures keep
 * GestureAdapter's behaviour.
 */
package com.velleria.lib.input;

import com.badlogic.gdx.input.GestureDetector.GestureAdapter;

class GestureListener extends GestureAdapter {

    final GestureInputAdapter owner;

    GestureListener(GestureInputAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return owner.self.onZoom(initialDistance, distance);
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return owner.self.onPan(x, y, deltaX, deltaY);
    }

    @Override
    public boolean longPress(float x, float y) {
        return owner.self.onLongPress(x, y);
    }

}
