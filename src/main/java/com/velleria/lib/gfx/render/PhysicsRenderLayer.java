/*
 * A mesh entity that draws a square GridMesh under its own world transform. When lighting is
 * enabled, it turns lighting and texturing off first. The transform is pushed on GfxState.matrices
 * and popped after drawing, so the matrix stack stays balanced.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.velleria.lib.scene.model.Body;
import com.velleria.lib.scene.model.MeshEntity;
import com.velleria.lib.util.GridMesh;

public class PhysicsRenderLayer extends MeshEntity {
    private boolean resetProjection;
    public  GridMesh buffer;

    public PhysicsRenderLayer(int size) {
        buffer = new GridMesh(size, size);
        // A body with no collision, placed at the origin and facing up, is attached to the mesh.
        body = new Body().configure(Body.Type.NoCollision, ORIGIN.cpy(), ORIGIN.cpy(), UP.cpy(), 1, false, false, null);
    }

    @Override
    public void render() {
        if (lightingEnabled) {
            // These are switched off and not turned back on here.
            gl.glDisable(GL10.GL_LIGHTING);
            gl.glDisable(GL10.GL_TEXTURE_2D);
        }
        GfxState.matrices.push();
        if (resetProjection) {
            Gdx.gl10.glMatrixMode(GL10.GL_PROJECTION);
            Gdx.gl10.glLoadIdentity();
            Gdx.gl10.glMatrixMode(GL10.GL_MODELVIEW);
            Gdx.gl10.glLoadIdentity();
        }
        GfxState.matrices.multiply(getWorldTransform());
        // Loads the matrix into GL before drawing, so the mesh is drawn with the world transform
        // just multiplied in.
        GfxState.matrices.loadToGl();
        buffer.render();
        GfxState.matrices.pop();
    }

    @Override
    public void dispose() {
        super.dispose();
        buffer.dispose();
    }
}
