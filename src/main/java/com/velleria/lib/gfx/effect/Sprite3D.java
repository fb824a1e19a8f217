/*
 * Sprite built straight from a whole texture, to draw a 3-D particle.
 */
package com.velleria.lib.gfx.effect;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * The image of a 3-D particle.
 */
public class Sprite3D extends Sprite {

    public Sprite3D(Texture texture) {
        super(texture);
    }
}
