/*
 * Context holding the GL handle, the effect set and the perspective camera taken from a camera
 * entity. update prepares opaque drawing by enabling face culling, disabling blending and turning
 * depth writes on.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.velleria.lib.scene.model.CameraEntity;
import com.velleria.lib.gfx.effect.EffectSet;

public class RenderContext extends Updatable {
    private GLCommon gl;
    public EffectSet effects;
    public PerspectiveCamera camera;

    public RenderContext(GLCommon gl, EffectSet effects, CameraEntity camera) {
        this.gl = gl;
        this.effects = effects;
        this.camera = camera.cameraData.camera;
    }

    @Override
    public void update() {
        gl.glEnable(GL20.GL_CULL_FACE);
        gl.glDisable(GL20.GL_BLEND);
        gl.glDepthMask(true);
    }
}
