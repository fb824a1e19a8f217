package com.velleria.lib.scene.model;

import com.badlogic.gdx.graphics.PerspectiveCamera;

public class CameraData extends ModelPart {
    public enum Type { Ortho, Persp }

    /** the camera's components type: perspective or ortho */
    public Type type;
    public PerspectiveCamera camera;

    /**
     * type is always Persp. camera is built only when projection is at least 0, sized to the game's
     * screen.
     */
    public CameraData(short typeId, String name, short projection, float fov, float near, float far) {
        super.setup(typeId, name);
        this.type = Type.Persp;

        if (projection >= 0) {
            camera = new PerspectiveCamera(fov, app.width, app.height);
            camera.near = near;
            camera.far = far;
        }
    }

    @Override public void dispose() {
        super.dispose();
        camera = null;
    }
}
