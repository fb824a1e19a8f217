package com.velleria.lib.physics;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.scene.model.ModelUtils;

/**
 *  Used to build physic objects and interaction between them.
 */
public class PhysicSetBuilder {
    /**
     * The same instance is reused for every setGravityY call, so the builder receives the same
     * vector each time.
     */
    private final Vector3 gravity = new Vector3();
    private PhysicsBuilder builder;

    public PhysicSetBuilder(PhysicsSystem system) {
        this.builder = system.getBuilder();
    }

    /**
     * Sets the world gravity along the Y axis.
     * @param gravityY
     */
    public PhysicSetBuilder setGravityY(float gravityY) {
        builder.setGravity(gravity.set(0, gravityY, 0));
        return this;
    }

    /**
     * Adds entities to a grouped fractions to control their physic interactions.
     * Call it as many times as fractions you want. See {@link #addGroups(String, String...)}
     * @param entities array of new phisic objects
     * @param group name of the fraction the entities will belong
     */
    public PhysicSetBuilder addEntities(String group, Entity[] entities) {
        // A null array is skipped instead of being passed on.
        if (entities != null) { builder.addEntities(group, entities); }
        return this;
    }

    /**
     * Collects all objects recursively and find any Entity in the objects tree.
     * See {@link #addEntities(String, Entity[])}
     * @param group a new fraction to add entities
     * @param objects arrays or collections containing entities
     * @see Array
     * @see Iterable
     */
    public PhysicSetBuilder addObjects(String group, Object... objects) {
        // The varargs array itself is the root of the walk, so entities can be mixed with arrays
        // and collections.
        collect(group, objects);
        return this;
    }

    /**
     * Indicates how entities from different groups interact with each other.
     * @param group a group to interact whith {@code toGroups}
     * @param toGroups other group to interact {@code group}
     */
    public PhysicSetBuilder addGroups(String group, String... toGroups) {
        builder.addRule(group, toGroups);
        return this;
    }

    /**
     * All entities and interaction rules added to this set. Must call before setting in a physics system
     * @see #addEntities(String, Entity[])
     * @see #addGroups(String, String...)
     */
    public void build() { builder.build(); }

    /**
     * Recursively collects and add entities to a fraction when finds them.
     * @param fraction a new fraction to add entities
     * @param entities arrays or collections containing entities
     * @see Array
     * @see Iterable
     */
    private void collect(String fraction, Object entities) {
        // Null items anywhere in the tree are skipped silently.
        if (entities == null) { return; }
        if (entities.getClass().isArray()) {
            // Only object arrays are walked recursively. Their items may be entities, arrays,
            // Arrays or Iterables.
            Object[] objects = (Object[]) entities;
            if (objects.length == 0) { return; }
            for (Object o : objects) { collect(fraction, o); }
        } else if (entities instanceof Entity) {
            builder.addEntities(fraction, (Entity) entities);
        } else if (entities instanceof Array) {
            // Items of an Array or Iterable are added only when they are entities themselves.
            // Containers nested inside them are not walked.
            Array<Object> array = (Array<Object>) entities;
            // Only the first size items are live; the backing array may be longer.
            for (int i = 0; i < array.size; i++) {
                if (array.items[i] instanceof Entity) {
                    builder.addEntities(fraction, (Entity) array.items[i]);
                }
            }
        } else if (entities instanceof Iterable) {
            Iterable<Object> iterable = (Iterable<Object>) entities;
            for (Object o : iterable) { if (o instanceof Entity) { builder.addEntities(fraction, (Entity) o); } }
        } else { ModelUtils.log("PhysicSet collect: object unknown type"); }
    }
}
