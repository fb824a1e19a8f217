/*
 * Scene entity that wraps a particle effect loaded under its definition's name. init scales the
 * body's rotation and derives a size from its scale. load fetches the effect and sizes it only if
 * it is new. On each onStart, once the effect reports completion, the emitter is restarted,
 * disabled or hidden according to action, which starts as disable.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.gfx.effect.Effect;
import com.velleria.lib.gfx.effect.ParticleEmitter3D;

public class Emitter extends Entity {
    public enum Action {restart, disable, hide, none}
    public float size;
    public boolean looping;
    public Action action;
    public Effect effect;
    public FlagActor definition;
    public boolean finished;

    Emitter init(short id, String name, Entity parent, Array children, Body body, FlagActor definition) {
        super.init(id, name, parent, children, body);
        // The rotation and the size are both the raw values times 0.009. For example, scale
        // (3,4,0) has length 5 and gives a size of 0.045.
        this.body.rotation.scl(0.009f);
        size = body.scale.len() * 0.009f;
        this.definition = definition;
        // looping is true exactly when definition.flag is false.
        this.looping = !(definition.flag);
        action = Action.disable;
        return this;
    }

    @Override public void load() {
        // The check runs before loadEffect, so the effect is scaled by this emitter's size only
        // when textures had no effect under that name beforehand.
        boolean create = !textures.hasEffect(definition.name);
        effect = textures.loadEffect(definition.name, looping);
        if (create) {
            ModelUtils.scale(effect, size);
        }
        drawable.init();
        // EmitterRenderer recomputes a child emitter's direction and position from its parent on
        // each render, so only a root emitter gets them set here.
        if (parent == null) {
            effect.setDirection(body.rotation);   // emission direction
            effect.setPosition(body.position.x, body.position.y, body.position.z);   // spawn position
        }
    }

    @Override public void onStart() {
        super.onStart();
        finished = effect.isComplete();
        if (finished) {
            switch (action) {
                case restart:   restart(); break;
                case disable:   disable(); break;
                case hide:      hide(); break;
                default:        break;
            }
        }
    }

    public void setPosition(Vector3 p) {
        // The body's position is replaced by the given vector, not copied, so later changes to
        // that vector move the body.
        body.position = p;
        effect.setPosition(p.x, p.y, p.z);
    }

    public void setColor(Color color) {
        Array<ParticleEmitter3D> array = effect.getEmitters();
        for (ParticleEmitter3D emitter : array) {
            emitter.setColor(color);
        }
    }

    public void restart() {
        // After the reset the emitter is enabled, and finished is cleared until the next onStart
        // checks the effect again.
        effect.reset();
        enable();
        finished = false;
    }

    @Override public Type getType() {
        return Type.Emitter;
    }

    @Override public void dispose() {
        super.dispose();
        if (effect != null) {
            effect.dispose();
        }
        definition = null;
        effect = null;
    }
}
