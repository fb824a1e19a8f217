/*
 * Copies a CameraEntity's position and orientation into its libGDX PerspectiveCamera on each
 * render call, recomputes the camera matrices and publishes them to shared state. When
 * Actor2.depthTest is set, the matrices go into the GfxState matrix stack and Actor2.assets.
 * Otherwise the projection is loaded through GL10 matrix modes and the view is stored on the
 * stack. Renderers such as ModelRenderer push and multiply onto that same GfxState stack.
 */
package com.velleria.lib.bgo.render;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.velleria.lib.scene.model.Actor2;
import com.velleria.lib.scene.model.CameraEntity;
import com.velleria.lib.gfx.render.GfxState;
import com.velleria.lib.gfx.render.MatrixStack;

public class CameraUpdater extends Renderer {
    private final CameraEntity state;

    public CameraUpdater(CameraEntity camera) {
        this.state = camera;
    }

    @Override
    public void render() {
        //-------- Camera model space matrix
        PerspectiveCamera camera = state.cameraData.camera;
        camera.position.set(state.camera3.position);
        // When pickable is set, the axes are swapped: forward becomes the camera's up, and up,
        // negated, becomes the view direction. For example, forward (0,1,0) and up (0,0,1) give up
        // (0,1,0) and direction (0,0,-1).
        if (state.pickable) {
            camera.up.set(state.camera3.orientation.forward);
            camera.direction.set(state.camera3.orientation.up).scl(-1f);
        } else {
            camera.up.set(state.camera3.orientation.up);
            camera.direction.set(state.camera3.orientation.forward);
        }
        // libGDX's update(boolean) also rebuilds the frustum planes only when state.enabled is
        // true.
        camera.update(state.enabled);
        MatrixStack.lastMatrix = camera.projection;

        //-------- World and View Matrices
        if (Actor2.depthTest) {
            // The top of the stack is reset to identity so that model transforms multiplied in
            // later start from a clean base.
            GfxState.matrices.peek().idt();
            GfxState.matrices.getNormal().set(camera.projection.val);
            GfxState.matrices.getProjection().set(camera.view.val);
            GfxState.matrices.getWorld().set(camera.combined.val);
            Actor2.assets.setProjection(GfxState.matrices.getWorld());
            Actor2.assets.setEyePosition(state.camera3.position);
        } else {
            // The projection has to be loaded while GL_PROJECTION is the current mode. Switching
            // to GL_MODELVIEW afterwards leaves that mode current for later GL10 calls.
            Actor2.gl.glMatrixMode(GL10.GL_PROJECTION);
            Actor2.gl.glLoadMatrixf(camera.projection.val, 0);
            GfxState.matrices.getNormal().set(camera.projection.val);

            Actor2.gl.glMatrixMode(GL10.GL_MODELVIEW);
            GfxState.matrices.peek().set(camera.view.val);
        }
    }
}
