/*
 * Draws a MeshEntity's mesh under its world transform. It pushes the shared GfxState matrix stack,
 * multiplies in the transform, applies the first part's material if there is one, renders, and
 * pops, so the stack is left as it was found. An entity with a null mesh draws nothing and leaves
 * the stack untouched.
 */
package com.velleria.lib.bgo.render;

import com.velleria.lib.scene.model.MeshEntity;
import com.velleria.lib.scene.model.TintedEntity;
import com.velleria.lib.gfx.render.GfxState;

public class ModelRenderer extends Renderer {
    private final MeshEntity node;

    public ModelRenderer(MeshEntity entity) {
        this.node = entity;
    }

    @Override public void render() {
        if (node.mesh != null) {
            GfxState.matrices.push();
            GfxState.matrices.multiply(node.getWorldTransform());

            // bind/set material
            if (node.parts.size > 0) {
                ((TintedEntity[]) node.parts.items)[0].apply();
            }
            node.mesh.render();

            GfxState.matrices.pop();
        }
    }
}
