/*
 * Holds the camera, debug drawer and orbit controller. dispose releases whichever of the drawer
 * and controller exist, and also removes any input processors registered under this object.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.input.InputManager;
import com.velleria.lib.scene.model.CameraEntity;

public class RenderResources implements Disposable {
    /**
     * A static scratch vector shared by every instance.
     */
    final static Vector3 scratchVector          = new Vector3();
    
    /*
     * Camera
     */
    CameraEntity camera;

    private DebugDrawer debugDrawer;
    private OrbitController orbitController;

    @Override
    public          void dispose() {
        // Either part may never have been made.
        if (debugDrawer != null) debugDrawer.dispose();
        // Runs even when neither part was made.
        InputManager.removeProcessorsOf(this);
        if (orbitController != null) orbitController.dispose();
    }
}
