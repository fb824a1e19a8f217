/*
 * Declares an abstract base whose subclasses supply a no-argument update method.
 */
package com.velleria.lib.gfx.render;

public abstract class Updatable {

    // ---- PUBLIC METHODS ----

    public abstract void update();
}
