/*
 * Actor whose render draws its drawable with GL lighting switched off, turning it back on
 * afterwards only when lightingEnabled is set.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.graphics.GL10;

public class UnlitActor extends Actor2 {

    @Override
    public void render() {
        if (lightingEnabled) gl.glDisable(GL10.GL_LIGHTING);
        drawable.render();
        if (lightingEnabled) gl.glEnable(GL10.GL_LIGHTING);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

}
