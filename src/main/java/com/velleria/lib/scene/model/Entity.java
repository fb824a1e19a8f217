/*
 * Base scene entity that links to a parent and children, owns a Body, and runs Action2 modifiers
 * and an optional animator on each onStart. A root's world transform comes straight from its body,
 * while a child's goes through ModelUtils. setActive passes the state down the whole child tree.
 * Modifiers are tied to the entity when added and untied when they finish or are cleared. dispose
 * releases the body and the animator and empties both lists.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.bgo.anim.AnimationController;
import com.velleria.lib.bgo.anim.AnimationSource;
import com.velleria.lib.bgo.model.action.Action2;
import com.velleria.lib.physics.CollisionListener;
import com.velleria.lib.physics.EntityPair;

public class Entity extends Actor2 implements AnimationSource, CollisionListener {
    public enum Type {
        Mesh, Curve, Surface, Meta, Font, Armature, Lattice, Empty, Camera, Light, Speaker, Entity, Emitter;
        public boolean isCurve() {
            return this == Curve;
        }

        public boolean isCamera() {
            return this == Camera;
        }
    }

    public Entity parent;
    public Array children;

    public Body body;

    public AnimationController animator;

    public Array modifiers;

    /**
     * Parent, children and body are stored by reference.
     */
    public Entity init(short typeId, String name, Entity parent, Array children, Body body) {
        super.setup(typeId, name);
        this.parent = parent;
        this.children = children;
        this.body = body;
        return this;
    }

    @Override public void load() {
        body.reset();
    }

    /**
     * Runs each modifier for this frame. One whose act returns true is removed and loses its
     * target; i-- keeps the element shifted into slot i from being skipped.
     */
    @Override public void onStart() {
        // update attached modifiers, dropping the finished ones
        if (modifiers != null) {
            for (int i = 0; i < modifiers.size; i++ ) {
                Action2 action = ((Action2[])modifiers.items)[i];
                // The size check covers an act call that shrank the list. Trace with size 3: when
                // i=1 finishes, index 1 is removed and i drops to 0. The loop then moves to 1,
                // which now holds the former index 2, so no modifier is skipped.
                if (action.act(frameTime) && i < modifiers.size) {
                    modifiers.removeIndex(i--);
                    action.setEntity((Entity)null);
                }
            }
        }
        if (animator != null) {
            animator.update();
        }
    }

    public Matrix4 getWorldTransform() {
        // A root uses its body's transform, cached or freshly computed, while a child's transform
        // goes through ModelUtils.
        return parent == null ? body.getTransform() : ModelUtils.getWorldMatrix(this);
    }

    public Vector2 projectToScreen(Vector2 v) {
        return ModelUtils.projectVector(this, v);
    }

    public Vector2 unprojectFromScreen(Vector2 v) {
        return ModelUtils.unprojectVector(this, v);
    }

    /**
     * Updates the body's depth from its center.
     * @return the depth of this entity
     */
    public float updateDepth() {
        // The depth is stored on the body and returned. getCenter reads the shape's geometry, so a
        // body with no shape throws.
        return body.depth = ModelUtils.getDepth(this, body.getCenter());
    }

    @Override public void onCollision(EntityPair pair) {
        // Collisions are forwarded only when the body has a listener, and configure sets it to
        // null.
        if (body.listener != null) {
            body.listener.onCollision(pair);
        }
    }

    public void addModifier(Action2 action) {
        ensureModifiers();
        // The entity is set before the action is added. Duplicates are not checked, so adding one
        // action twice runs it twice on each onStart.
        action.setEntity(this);
        modifiers.add(action);
    }

    public Array<Action2> getModifiers() {
        ensureModifiers();
        return modifiers;
    }

    public void clearModifiers() {
        // Each modifier is untied before the list is emptied. On an entity with no modifiers yet,
        // this allocates an empty list.
        ensureModifiers();
        for (int i = modifiers.size - 1; i >= 0; i--) {
            ((Action2[])modifiers.items)[i].setEntity((Entity) null);
        }
        modifiers.clear();
    }
    
    public void setActive(boolean state) {
        // The state is applied to this entity and then to each child in turn, recursively. The
        // cast needs children's backing array to be an Entity[], as a libGDX Array built with
        // Entity.class gives.
        if (state) super.enable();
        else super.disable();
        if (children != null) {
            for (int i = 0; i < children.size; i++) {
                ((Entity[])children.items)[i].setActive(state);
            }
        }
    }

    /**
     * @return the subclass type identifier
     */
    public Type getType() {
        return Type.Entity;
    }

    /**
     * Children are only dropped from the list here, not disposed. The body is disposed, which
     * leaves its vectors null.
     */
    @Override public void dispose() {
        super.dispose();
        body.dispose();
        if (modifiers != null) modifiers.clear();
        modifiers = null;
        if (children != null) children.clear();
        children = null;
        if (animator != null) {
            animator.dispose();
        }
        animator = null;
    }

    private final void ensureModifiers() {
        if (modifiers == null) {
            // The array is ordered with capacity 4 and is typed with Action2.class, so the
            // Action2[] casts on items succeed.
            modifiers = new Array<Action2>(true, 4, Action2.class);
        }
    }
}
