package com.velleria.lib.physics;

import com.badlogic.gdx.math.Vector3;
import com.velleria.lib.scene.model.Entity;

/**
 * A builder class to add physical entities. Methods return the builder to allow chained
 * calls.
 */
public interface PhysicsBuilder {

    /**
     * Adds entities to the given group.
     * @param group the unique name associated to the entities that may want to interact each other
     * @param entities entities to add
     */
    PhysicsBuilder addEntities(String group, Entity... entities);

    /**
     * Indicates how entities belonging to the involved groups interact with each other.
     * @param baseGroup a group to interact with {@code interactedGroups}
     * @param interactedGroups other group to interact with {@code baseGroup}
     */
    PhysicsBuilder addRule(String baseGroup, String... interactedGroups);

    /**
     * Sets the gravity of the physics world.
     * @param gravity gravity vector
     */
    PhysicsBuilder setGravity(Vector3 gravity);

    /**
     * Creates the physics representations to entities previously added to the world. This method
     * should be called after all entities and rules had been registered.
     */
    void build();

    /**
     * Factory for joints between the bodies of added entities.
     */
    JointFactory getJointFactory();

    /**
     * Bodies exist only once build has created them, so body lookups and joint creation belong
     * after build.
     */
    PhysicsBody getBody(Entity entity);

    /**
     * Creates the body of an entity, or gives the one it has.
     */
    PhysicsBody createBody(Entity entity);

}
