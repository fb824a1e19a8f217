/*
 * Mutable holder for the two entities of one collision.
 */
package com.velleria.lib.physics;

import com.velleria.lib.scene.model.Entity;

public class EntityPair {
    public Entity first;
    public Entity second;
}
