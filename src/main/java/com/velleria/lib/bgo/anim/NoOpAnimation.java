/*
 * An animation whose update does nothing and which never reports finished, so a controller playing
 * it never fires its finish callback.
 */
package com.velleria.lib.bgo.anim;

import com.badlogic.gdx.math.Vector3;

public class NoOpAnimation implements Animation {


    /**
     * PARAMETERS
     */

    AnimationSource source;

    private final Vector3 origin = new Vector3();



    /**
     * CONSTRUCTORS
     */

    public NoOpAnimation() {
        source = new NoOpAnimationSource(this);
    }


    @Override
    public void update() {
    }

    @Override
    public boolean isFinished() {
        return false;
    }
}
