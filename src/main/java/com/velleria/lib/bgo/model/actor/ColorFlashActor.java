/*
 * Paints a full-screen tint whose opacity follows the inherited alpha. One static backdrop
 * renderer is shared by every instance, and step runs update only while the actor is visible.
 */
package com.velleria.lib.bgo.model.actor;

import com.badlogic.gdx.graphics.Color;
import com.velleria.lib.gfx.render.GfxState;
import com.velleria.lib.gfx.render.ScreenBackdrop;
import com.velleria.lib.util.ThresholdSet;

public class ColorFlashActor extends SpriteActor {

    private static final ScreenBackdrop renderer = new ScreenBackdrop();
    public Color tint;

    public ColorFlashActor configure(short code, String name, short priority,
        ThresholdSet curve, short type, Color tint) {

        super.initialize(code, name, priority, curve, type, null, null);
        this.tint = tint;
        // The caller's Color is changed in place, so anything else holding it sees its alpha
        // follow this actor.
        this.tint.a = alpha;
        return this;
    }

    @Override
    protected void update(float deltaTimeSecs) {
        tint.a = alpha;
        renderer.tint.set(tint);
        renderer.render();
        // At full opacity the tint also becomes the clear color.
        if (alpha == 1) GfxState.clearColor(tint);
    }
}
