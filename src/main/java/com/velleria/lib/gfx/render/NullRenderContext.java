/*
 * Context whose update does nothing, for batches that need no GL state changes before drawing.
 */
package com.velleria.lib.gfx.render;

public class NullRenderContext extends Updatable {
    @Override
    public void update() {
    }
}
