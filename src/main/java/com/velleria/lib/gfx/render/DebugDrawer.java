/*
 * Holds an optional shape renderer together with static scratch vectors and a matrix shared across
 * instances. Disposing releases the renderer only when one has been assigned.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;

public class DebugDrawer implements Disposable {
    private static Vector3 tmpVec1 = new Vector3();
    private static Vector3 tmpVec2 = new Vector3();
    private static Vector3 tmpVec3 = new Vector3();
    static Matrix4 tmpMatrix = new Matrix4();

    private ShapeRenderer shapes;

    @Override
    public void dispose () {
        if (shapes != null) shapes.dispose();
    }
}
