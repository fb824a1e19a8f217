/*
 * Runs one animation at a time. play swaps in the current animation and clears the finished flag.
 * update advances it and, once per play, calls onFinish's isFinished when onFinish is non-null and
 * the animation reports finished. reset and dispose fall back to a shared idle animation.
 */
package com.velleria.lib.bgo.anim;

import com.badlogic.gdx.utils.Disposable;

public class AnimationController implements Disposable {

    private static final Animation IDLE = new NoOpAnimation();



    /**
     * PARAMETERS
     */

    private Animation current;
    private Finishable onFinish;
    private boolean finished;


    /**
     * HELPER METHODS
     */

    public Animation play(Animation animation) {
        current = animation;
        finished = false;
        return current;
    }

    /**
     * play or reset must come before the first update, since current starts null.
     */
    public void update() {
        current.update();
        if (onFinish!=null && !finished && current.isFinished()) {
            finished = true;
            onFinish.isFinished();
        }
    }

    public void reset() {
        play(IDLE);
    }


    /**
     * DISPOSABLE METHODS
     */

    @Override
    public void dispose() {
        reset();
        onFinish = null;
    }
}
