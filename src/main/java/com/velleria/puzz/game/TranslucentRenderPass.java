/*
 * Sets GL state for drawing translucent overlays: face culling, depth testing and depth writes are
 * switched off, and standard source-alpha blending is switched on.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.velleria.lib.gfx.render.Updatable;

public class TranslucentRenderPass extends Updatable {

	final StatusLayer view;

	public TranslucentRenderPass(StatusLayer view) {
		super();
		this.view = view;
	}

	@Override
	public void update() {
		Gdx.gl.glDisable(GL20.GL_CULL_FACE);
		Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
		Gdx.gl.glDepthMask(false);

		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
}
