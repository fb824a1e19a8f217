package com.velleria.lib.scene.model;

import com.badlogic.gdx.graphics.PerspectiveCamera;

public class CameraData extends ModelPart {
    public enum Type { Ortho, Persp }

    /** the camera's components type: perspective or ortho */
    public Type type;
    public PerspectiveCamera camera2;

    /**
     * type is always Persp. camera2 is built only when focus is at least 0, sized to the game's
     * screen.
     */
    public CameraData(short typeId, String name, short focus, float fov, float near, float far) {
        super.setup(typeId, name);
        this.type = Type.Persp;

        if (focus >= 0) {
            camera2 = new PerspectiveCamera(fov, app.width, app.height);
            camera2.near = near;
            camera2.far = far;
        }
    }

    @Override public void dispose() {
        super.dispose();
        camera2 = null;
    }
}
