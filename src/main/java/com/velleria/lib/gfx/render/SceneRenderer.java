package com.velleria.lib.gfx.render;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.bgo.EntityFilter;
import com.velleria.lib.platform.Renderable;
import com.velleria.lib.scene.model.CameraEntity;
import com.velleria.lib.scene.model.CompositeActor;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.scene.model.World2;

/**
 Filters scene entities into a RenderQueue and renders them.
*/
public class SceneRenderer implements Disposable, Renderable {

    // ---- ATTRIBUTES ----

    protected CameraEntity background;
    protected World2 foreground;

    protected RenderQueue renderQueue;
    protected EntityFilter uniforms;

    protected EntityBatchRenderer dispatcher;

    // ---- CONSTRUCTORS ----

    public SceneRenderer(RenderQueue renderQueue, EntityFilter uniforms, RenderBatchListener listener) {
        this.renderQueue = renderQueue;
        this.uniforms = uniforms;
        this.dispatcher = new EntityBatchRenderer(listener, renderQueue);
    }

    // ---- PUBLIC METHODS ----

    public void submitEntities(Array renderables) {
        // The cast needs an Array built with Entity as its component type, otherwise items is an
        // Object[] and the cast fails.
        for (int i = 0; i < renderables.size; i++) {
            if (uniforms.accepts(((Entity[]) renderables.items)[i])) {
                renderQueue.addEntity(((Entity[]) renderables.items)[i]);
            }
        }
        // Runs after every call, so each submission prepares the queue again.
        renderQueue.update();
    }

    public void submitModel(CompositeActor model) {
        // The root camera and the world draw first; the bodies go through the filter into the queue.
        setBackground(model.camera);
        setForeground(model.world);
        submitEntities(model.entities);
    }

    public void setBackground(CameraEntity background) {
        this.background = background;
    }

    public void setForeground(World2 foreground) {
        this.foreground = foreground;
    }

    public EntityBatchRenderer getDispatcher() {
        return dispatcher;
    }

    // ---- Renderable ----

    @Override
    public void render() {
        // Flushes pending dispatch first, then draws foreground, background and the queue in that
        // order. Both setBackground and setForeground must have been called before rendering.
        dispatcher.flushIfEnabled();
        foreground.drawable.render();
        background.drawable.render();
        renderQueue.renderAll();
    }

    // ---- Disposable ----

    @Override
    public void dispose() {
        // Only the queue is released here; the dispatcher is not disposed.
        renderQueue.dispose();
    }
}
