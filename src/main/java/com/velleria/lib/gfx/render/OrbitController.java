/*
 * Input processor that also runs as a per-frame animation. touchDown and touchDragged record
 * pointer motion, and update turns that motion into camera rotation scaled by frame time. update
 * then applies keyboard moves while left shift is held. scene must be set before update first
 * runs.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.velleria.lib.bgo.anim.AnimationBase;
import com.velleria.lib.platform.GameApp;

/** Moves the camera with mouse drags and with shift plus the arrow, home and end keys. */
class OrbitController extends AnimationBase implements InputProcessor {
    /**
     * Set from outside; update reads scene.camera.camera3 on every frame.
     */
    RenderResources scene;
    /**
     * Last pointer position, updated on each drag so the next drag measures only the new step.
     */
    private int lastX, lastY;
    /**
     * Pointer motion since the last drag event. It is cleared once applied and again on touch up,
     * so a pointer that is held but not moving does not keep rotating the camera.
     */
    private int deltaX, deltaY;

    @Override
    public void update () {
        Input input = Gdx.input;
        float realDelta = GameApp.instance.timer.delta;

        if (input.isTouched() && input.isButtonPressed(Input.Buttons.LEFT)) {
            // Vertical drag tilts about X and horizontal drag rolls. For example, a 10 pixel
            // vertical drag in a 0.016 s frame adds 10 * 30 * 0.016 = 4.8 to the X rotation.
            scene.camera.camera3.addRotationX(deltaY * 30f * realDelta);
            scene.camera.camera3.roll(-deltaX * 30f * realDelta);
            deltaX = deltaY = 0;
        }

        // Each key pair adds the camera pivot, scaled by frame time, to its position. The pivot is
        // zeroed after each addition, so a key moves the camera once.
        if (input.isKeyPressed(Input.Keys.ANY_KEY) && input.isKeyPressed(Input.Keys.SHIFT_LEFT)) {
            // Within each pair the two keys exclude each other (left/right, up/down, home/end),
            // but keys from different pairs combine in the same frame.
            if (input.isKeyPressed(Input.Keys.LEFT)) {
                scene.camera.camera3.moveLeft(30);
            } else if (input.isKeyPressed(Input.Keys.RIGHT)) {
                scene.camera.camera3.moveRight(30);
            }
            scene.camera.camera3.position.add(
                    RenderResources.scratchVector.set(scene.camera.camera3.pivot).scl(realDelta));
            scene.camera.camera3.pivot.set(0,0,0);
            if (input.isKeyPressed(Input.Keys.UP)) {
                scene.camera.camera3.moveUp(30);
            } else if (input.isKeyPressed(Input.Keys.DOWN)) {
                scene.camera.camera3.moveDown(30);
            }
            scene.camera.camera3.position.add(
                    RenderResources.scratchVector.set(scene.camera.camera3.pivot).scl(realDelta));
            scene.camera.camera3.pivot.set(0,0,0);
            if (input.isKeyPressed(Input.Keys.HOME)) {
                scene.camera.camera3.moveForward(30);
            } else if (input.isKeyPressed(Input.Keys.END)) {
                scene.camera.camera3.moveBackward(30);
            }
            scene.camera.camera3.position.add(
                    RenderResources.scratchVector.set(scene.camera.camera3.pivot).scl(realDelta));
            scene.camera.camera3.pivot.set(0,0,0);
        }
    }

    @Override
    public boolean touchDown (int x, int y, int pointer, int button) {
        lastX = x; lastY = y;
        // Returning true consumes the touch, so processors later in the chain do not receive it.
        return true;
    }

    @Override
    public boolean touchDragged (int x, int y, int pointer) {
        deltaX = x - lastX;
        deltaY = y - lastY;
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    public boolean scrolled (int amount) {
        // Scrolling, keys and plain mouse movement are left to other processors.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        deltaX = deltaY = 0;
        return true;
    }

    @Override public boolean keyDown(int keycode) {
        return false;
    }

    @Override public boolean keyUp(int keycode) {
        return false;
    }

    @Override public boolean keyTyped(char character) {
        return false;
    }

    @Override public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }
}
