package com.velleria.lib.ui;

/** Objects that can be resized. */
public interface Resizable {
    /**
     * ScreenTable passes the screen size in pixels.
     */
    public void resize(int width, int height);
}
