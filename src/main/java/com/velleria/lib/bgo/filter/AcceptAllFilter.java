/*
 * Filter that accepts every entity, including null, and is the pipeline's default filter.
 */
package com.velleria.lib.bgo.filter;

import com.velleria.lib.bgo.EntityFilter;
import com.velleria.lib.scene.model.Entity;

public class AcceptAllFilter implements EntityFilter {

    @Override
    public boolean accepts(Entity e) {
        return true;
    }
}
