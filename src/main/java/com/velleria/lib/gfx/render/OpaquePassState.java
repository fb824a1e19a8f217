/*
 * Sets GL state for opaque drawing on each update: back-face culling and depth writes on, blending
 * and polygon offset off. TransparentPassState sets the reverse.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;

public class OpaquePassState extends Updatable {
    private GLCommon gl;

    public OpaquePassState(GLCommon gl) {
        this.gl = gl;
    }

    @Override
    public void update() {
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glDepthMask(true);
        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_POLYGON_OFFSET_FILL);
    }
}
