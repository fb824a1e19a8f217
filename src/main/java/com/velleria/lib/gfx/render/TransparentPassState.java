/*
 * Sets GL state for translucent drawing on each update: culling off, depth writes off, alpha
 * blending on and polygon offset fill on. It undoes the settings of OpaquePassState.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;

public class TransparentPassState extends Updatable {
    private GLCommon gl;

    public TransparentPassState(GLCommon gl) {
        this.gl = gl;
    }

    @Override
    public void update() {
        gl.glDisable(GL10.GL_CULL_FACE);
        // Turning off depth writes stops translucent surfaces from hiding what is drawn after
        // them; depth testing is left as it was.
        gl.glDepthMask(false);
        gl.glEnable(GL10.GL_BLEND);
        // A source alpha of 0.25 gives 25% of the new color and 75% of the framebuffer color.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL10.GL_POLYGON_OFFSET_FILL);
    }
}
