/*
 * Defines a yes-or-no test that decides whether an entity is kept.
 */
package com.velleria.lib.bgo;

import com.velleria.lib.scene.model.Entity;

public interface EntityFilter {

    boolean accepts(Entity entity);
}
