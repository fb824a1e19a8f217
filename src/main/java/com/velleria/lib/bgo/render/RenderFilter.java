/*
 * Accepts an entity only when it has a drawable whose isVisible returns true. A null drawable is
 * rejected without any call.
 */
package com.velleria.lib.bgo.render;

import com.velleria.lib.bgo.EntityFilter;
import com.velleria.lib.scene.model.Entity;

public class RenderFilter implements EntityFilter {

    @Override public boolean accepts(Entity e) {
        return e.drawable == null ? false : e.drawable.isVisible();
    }
}
