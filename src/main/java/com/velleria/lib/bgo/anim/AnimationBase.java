/*
 * Base for animations that hold a target entity and start and end vectors; it never reports
 * finished, and dispose nulls those references.
 */
package com.velleria.lib.bgo.anim;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.scene.model.Entity;

public abstract class AnimationBase implements Disposable, Animation {

    /**
     * Static, so one vector is shared by every instance of every subclass; keep no value in it
     * across calls.
     */
    protected static Vector3 TMP = new Vector3();

    protected Entity target;
    protected Vector3 start;
    protected Vector3 end;


    /**
     * HELPER METHODS
     */

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void dispose() {
        start = end = null;
        target = null;
    }
}
