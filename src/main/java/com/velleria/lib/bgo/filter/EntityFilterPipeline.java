/*
 * Feeds entities through a filter into an EntityBuffer. processEntities adds each accepted entity
 * and then flushes; processLayer does this for a layer's entities and then adds its world. update
 * has the buffer run updateAll.
 */
package com.velleria.lib.bgo.filter;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.bgo.EntityFilter;
import com.velleria.lib.scene.model.CompositeActor;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.scene.model.World2;

public class EntityFilterPipeline implements Disposable {

    /**
     * PARAMETERS
     */

    private EntityFilter filter;
    private EntityBuffer buffer;


    /**
     * CONSTRUCTORS
     */

    public EntityFilterPipeline(EntityBuffer buffer, EntityFilter filter) {
        this.buffer = buffer;
        this.filter = filter;
    }

    public EntityFilterPipeline(EntityBuffer buffer) {
        this(buffer, new AcceptAllFilter());
    }


    /**
     * COMPONENTS
     */

    public void processEntities(Array array) {
        // The array's backing storage must be typed so it casts to Entity[]; rejected entities are
        // skipped, and accepted ones already in the buffer are not added again.
        for (int i = 0; i < array.size; i++) if (filter.accepts(((Entity[]) array.items)[i])) buffer.addEntity(((Entity[]) array.items)[i]);
        buffer.flush();
    }

    public void processLayer(CompositeActor l) {
        processEntities(l.entities);
        // The world is buffered beside the entities, so its effects run too.
        addComponent(l.world);
    }

    public void addComponent(World2 w) {
        buffer.addComponent(w);
    }


    /**
     * HELPER METHODS
     */

    public void update() {
        buffer.updateAll();
    }


    /**
     * DISPOSABLE METHODS
     */

    @Override
    public void dispose() {
        // Disposing the pipeline also clears the buffer it was given, even when other code shares
        // that buffer.
        buffer.dispose();
    }
}
