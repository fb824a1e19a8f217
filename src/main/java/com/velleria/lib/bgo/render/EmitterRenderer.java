/*
 * Places a scene Emitter's particle effect on each render call and draws it into one particle
 * object held in a static field, shared by all EmitterRenderer instances. init creates that object
 * only if it is missing. dispose destroys it and nulls the field, so it is gone for every instance
 * until some init runs again.
 */
package com.velleria.lib.bgo.render;

import com.velleria.lib.scene.model.Emitter;
import com.velleria.lib.gfx.effect.ParticleEffect;
import com.velleria.lib.math.VectorMath;

public class EmitterRenderer extends Renderer {
    public static ParticleEffect particles;
    private final Emitter emitter;

    public EmitterRenderer(Emitter emitter) {
        super();
        this.emitter = emitter;
    }

    @Override public void init() {
        if (particles == null) {
            particles = new ParticleEffect(50);
        }
    }

    @Override public void render() {
    	// For a child emitter, rotatePair turns the local rotation and offset by the parent's
    	// rotation. The turned rotation becomes the emission direction, and the parent's position
    	// plus the turned offset becomes the spawn point.
    	if (emitter.parent != null) {
	    VectorMath.rotatePair(tmpPosition.set(emitter.body.rotation), tmpOffset.set(emitter.body.position), emitter.parent.body.rotation);
	    emitter.effect.setDirection(tmpPosition);
            tmpPosition.set(emitter.parent.body.position).add(tmpOffset);
        } else {
            tmpPosition.set(emitter.body.position);
        }
        // Looping emitters have their spawn point transformed by the shared particle object's
        // transform. Other emitters use the point as computed.
        if (emitter.looping) {
            tmpPosition.mul(particles.getTransform());
        }
        emitter.effect.setPosition(tmpPosition.x, tmpPosition.y, tmpPosition.z);
        emitter.effect.draw(particles, deltaTime);
    }

    @Override public void dispose() {
        if (particles != null) {
            particles.destroy();
            particles = null;
        }
    }
}
