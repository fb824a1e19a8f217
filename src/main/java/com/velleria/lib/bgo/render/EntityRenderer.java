/*
 * Hands drawing to the wrapped Entity's own render method and keeps no state of its own.
 */
package com.velleria.lib.bgo.render;

import com.velleria.lib.scene.model.Entity;

public class EntityRenderer extends Renderer {
    private Entity entity;
    
    public EntityRenderer(Entity entity) {
       this.entity = entity; 
    }
    
    @Override
    public void render() {
        entity.render();
    }
}
