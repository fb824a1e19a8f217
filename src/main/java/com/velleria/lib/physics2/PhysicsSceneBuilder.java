/*
 * Sets up a physics scene by passing gravity and entity bodies to the owning PhysicsWorldImpl
 * while recording group membership and rules in a CollisionGroups instance. Each fluent method
 * returns this so calls can be chained, and build does nothing.
 */
package com.velleria.lib.physics2;

import com.badlogic.gdx.math.Vector3;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.physics.PhysicsBuilder;
import com.velleria.lib.physics.JointFactory;
import com.velleria.lib.physics.PhysicsBody;

class PhysicsSceneBuilder implements PhysicsBuilder {

    private PhysicsWorldImpl owner;
    private CollisionGroups collisionGroups;
    private Box2DJointFactory jointFactory;

    public PhysicsSceneBuilder(PhysicsWorldImpl owner) {
        this.owner = owner;
        this.collisionGroups = new CollisionGroups();
        this.jointFactory = new Box2DJointFactory(owner);
    }

    @Override
    public PhysicsBuilder setGravity(Vector3 gravity) {
        owner.setGravity(gravity);
        return this;
    }

    @Override
    public PhysicsBuilder addEntities(String name, Entity... entities) {
        // A null entity array adds nothing.
        if (entities != null)
            for (Entity entity : entities) {
                // The entity must be registered in its group first, since the group flag, category
                // bit and mask passed to addBody are read back from collisionGroups.
                collisionGroups.addEntity(entity, name);
                owner.addBody(entity, collisionGroups.hasGroup(entity), collisionGroups.getGroupBit(entity), collisionGroups.getCollisionMask(entity));
            }
        return this;
    }

    @Override
    public PhysicsBuilder addRule(String name, String... bodyNames) {
        collisionGroups.addRule(name, bodyNames);
        return this;
    }

    @Override
    public JointFactory getJointFactory() {
        return jointFactory;
    }

    @Override
    public PhysicsBody getBody(Entity entity) {
        return owner.getBody(entity);
    }

    /**
     * An entity outside every group gets a body that collides with everything.
     */
    @Override
    public PhysicsBody createBody(Entity entity) {
        // A mask of (short) -1 sets all 16 mask bits, while category 1 places the body in the
        // first category.
        owner.addBody(entity, false, (short) 1, (short) -1);
        return owner.getBody(entity);
    }

    @Override
    public void build() {
    }

    /**
     * Releases the group data and the joint factory; the bodies held by the owner are left alone
     * here.
     */
    public void disposeResources() {
        collisionGroups.dispose();
        jointFactory.dispose();
    }

}
