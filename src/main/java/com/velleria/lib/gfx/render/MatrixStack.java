/*
 * Fixed five-slot stack of 4x4 matrices, separate projection, normal and world matrices, GL state
 * helpers, and a counter that hands out light handles. push copies the top matrix into the next
 * slot, multiply changes the top in place, and loadToGl sends the top to fixed-function GL. reset
 * restarts the handle counter, which LightBatch relies on when it clears.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

public class MatrixStack implements Disposable {
    public static Matrix4 lastMatrix;
    private static Matrix4 identity = new Matrix4();

    // matrix stack
    private int nextId = 0;
    /**
     * Five slots: pushing from the fifth slot or popping below the first goes out of range, so
     * push and pop calls must stay balanced and at most four deep.
     */
    private final Matrix4[] stack = new Matrix4[5];
    private int stackTop;
    private Matrix4 projectionMatrix;
    private Matrix4 viewMatrix;
    private Matrix4 normalMatrix;
    private Matrix4 worldMatrix;
    private Matrix4 tempMatrix;
    private final boolean hasShaders;
    private Matrix4 shaderMatrix;

    public MatrixStack() {
        for (int i=0; i<5;i++) {
            stack[i] = new Matrix4();
        }
        stackTop = 0;
        projectionMatrix = new Matrix4();
        viewMatrix = new Matrix4();
        normalMatrix = new Matrix4();
        worldMatrix = new Matrix4();
        tempMatrix = new Matrix4();
        // Decided once here. It controls which GL capabilities enableGl and setBlendState turn on,
        // and how nextHandle numbers lights.
        hasShaders = Gdx.graphics.isGL20Available();
        if (hasShaders) {
            shaderMatrix = new Matrix4();
        }
    }

    public MatrixStack enableGl(GLCommon gl) {
        if (!hasShaders) {
            gl.glEnable(GL10.GL_NORMALIZE);
            gl.glEnable(GL10.GL_TEXTURE_2D);
        }
        gl.glEnable(GL10.GL_DITHER);
        // Negative factor and units pull polygon-offset geometry toward the viewer; they take
        // effect only where polygon offset is enabled.
        gl.glPolygonOffset(-1, -0.1f);
        reset();
        return this;
    }

    public void push() {
        // Copies the values rather than the reference, so changing the new top leaves the entry
        // below it intact.
        stack[stackTop + 1].set(stack[stackTop].val);
        stackTop++;
    }

    public void pop() {
        stackTop--;
    }

    public void multiply(Matrix4 modifier) {
        // Matrix4.mul stores the product back into the top matrix's values, so no new matrix is
        // allocated.
        Matrix4.mul(stack[stackTop].val, modifier.val);
    }

    public Matrix4 getProjection() {
        return projectionMatrix;
    }


    public Matrix4 getNormal() {
        return normalMatrix;
    }

    public Matrix4 peek() {
        return stack[stackTop];
    }

    public Matrix4 getWorld() {
        return worldMatrix;
    }

    public void loadToGl() {
        Gdx.gl10.glLoadMatrixf(stack[stackTop].val, 0);
    }

    public int nextHandle() {
        // With shaders, handles count 0, 1, 2 and so on; without shaders they start at GL_LIGHT0,
        // so the third call returns GL_LIGHT0 + 2.
        int i = hasShaders ? nextId : GL10.GL_LIGHT0 + nextId;

        nextId++;
        return i;
    }

    public void reset() {
        nextId = 0;
    }

    public void setDepthState(GLCommon gl) {
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glCullFace(GL10.GL_BACK);
        gl.glFrontFace(GL10.GL_CCW);
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
    }

    public void setBlendState(GLCommon gl) {
        gl.glEnable(GL10.GL_DITHER);
        if (!hasShaders) {
            gl.glEnable(GL10.GL_NORMALIZE);
            gl.glEnable(GL10.GL_TEXTURE_2D);
        }
    }

    @Override public void dispose() {
        nextId = 0;
        if (stack != null) {
            for (int i = 0; i < stack.length; i++) {
                stack[i] = null;
            }
        }
        projectionMatrix = viewMatrix = normalMatrix = worldMatrix = tempMatrix = shaderMatrix = null;
        lastMatrix = null;
    }
}
