package com.velleria.lib.physics2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.lib.util.Check;

/**  For game collisions between entities the physic engine determines their interaction.
 * These must know which entities must interact with which other. In such rules we must define a category for
 * each entity {@link #addRule(String, String...)} and match such category to a set of categories for
 * collision determination for each entity {@link #addEntity(Entity, String)} */
public class CollisionGroups implements Disposable {
    com.velleria.lib.collection.SymmetricPairMap pairGraph;
    ObjectMap<String, Short> groupBits;
    Array<String> groupNames;
    ObjectMap<Entity, String> entityGroups;
    private Array<String> scratch;

    public CollisionGroups() {
        pairGraph = new com.velleria.lib.collection.SymmetricPairMap(16);
        groupBits = new ObjectMap<String, Short>(16);
        groupNames = new Array<String>(16);
        entityGroups = new ObjectMap<Entity, String>(16 * 3);
        scratch = new Array<String>(16);
    }

    /**
     * The declaration of how entities interacts with each other.
     * @param group the name of the kind (collision group) of the object, fully specified
     * @param interactors class names friends (collisionable group) to this object. May be
     *                    this object itself to indicate they also interact each other.
     */
    void addRule(String group, String... interactors) {
        // Rules are closed once any entity is added. Entities in turn require at least one rule
        // pair first.
        Check.check(entityGroups.size == 0, "add all rules first");
        groupNames.add(group);
        // Bits are assigned in first-seen order. For example, addRule("player", "enemy", "wall")
        // gives player 1, enemy 2 and wall 4.
        registerGroup(group);
        for (String interactor : interactors) {
            pairGraph.put(group,interactor,true);
            registerGroup(interactor);
        }
    }

    void addEntity(Entity entity, String collisionClass) {
        Check.check(pairGraph.size() != 0, "add all rules first");
        if (entity != null) {
            // A duplicate entity keeps its first group and only logs a warning.
            if (entityGroups.containsKey(entity)) {
                ModelUtils.log(entity + " already added to physics");
            } else {
                entityGroups.put(entity, collisionClass);
            }
        }
    }

    /**
     * Only one for category per entity
     */
    short getGroupBit(Entity entity) {
        // The entity must have been added; each entity maps to exactly one group bit.
        return groupBits.get(entityGroups.get(entity));
    }

    short getCollisionMask(Entity entity) {
        // Scratch is emptied before and after, so no group names remain between calls.
        scratch.clear();
        pairGraph.findRights(entityGroups.get(entity), scratch, true);
        short mask = combineBits(scratch);
        scratch.clear();
        return mask;
    }

    boolean hasGroup(Entity entity) {
        // True only for groups that were the base of a rule, not for groups named solely as
        // interactors.
        return groupNames.contains(entityGroups.get(entity), true);
    }

    private short combineBits(Iterable<String> collisionGroups) {
        short mask = 0;
        for (String category : collisionGroups) {
            // ORs the bits of the interacting groups. For example, enemy 2 and wall 4 give mask 6.
            mask |= groupBits.get(category);
        }
        return mask;
    }

    private void registerGroup(String groupName) {
        if (!groupBits.containsKey(groupName)) {
            // A short holds 16 bits, so at most 16 groups are allowed. The sixteenth gets 1 << 15,
            // which is negative as a short.
            Check.check(groupBits.size < 16,
                    "no more collision groups allowed to physics"
            );
            groupBits.put(groupName, (short) (1 << groupBits.size));
        }
    }

    @Override public void dispose() {
        pairGraph.dispose();
        entityGroups.clear();
        groupBits.clear();
        groupNames.clear();
        scratch.clear();
    }
}
