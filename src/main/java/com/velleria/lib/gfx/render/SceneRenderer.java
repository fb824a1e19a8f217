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

    protected CameraEntity camera;
    protected World2 world;

    protected RenderQueue renderQueue;
    protected EntityFilter filter;

    protected EntityBatchRenderer dispatcher;

    // ---- CONSTRUCTORS ----

    public SceneRenderer(RenderQueue renderQueue, EntityFilter filter, RenderBatchListener listener) {
        this.renderQueue = renderQueue;
        this.filter = filter;
        this.dispatcher = new EntityBatchRenderer(listener, renderQueue);
    }

    // ---- PUBLIC METHODS ----

    public void submitEntities(Array renderables) {
        // The cast needs an Array built with Entity as its component type, otherwise items is an
        // Object[] and the cast fails.
        for (int i = 0; i < renderables.size; i++) {
            if (filter.accepts(((Entity[]) renderables.items)[i])) {
                renderQueue.addEntity(((Entity[]) renderables.items)[i]);
            }
        }
        // Runs after every call, so each submission prepares the queue again.
        renderQueue.update();
    }

    public void submitModel(CompositeActor model) {
        // The root camera and the world draw first; the bodies go through the filter into the queue.
        setCamera(model.camera);
        setWorld(model.world);
        submitEntities(model.entities);
    }

    public void setCamera(CameraEntity camera) {
        this.camera = camera;
    }

    public void setWorld(World2 world) {
        this.world = world;
    }

    public EntityBatchRenderer getDispatcher() {
        return dispatcher;
    }

    // ---- Renderable ----

    @Override
    public void render() {
        // Flushes pending dispatch first, then draws world, camera and the queue in that
        // order. Both setCamera and setWorld must have been called before rendering.
        dispatcher.flushIfEnabled();
        world.drawable.render();
        camera.drawable.render();
        renderQueue.renderAll();
    }

    // ---- Disposable ----

    @Override
    public void dispose() {
        // Only the queue is released here; the dispatcher is not disposed.
        renderQueue.dispose();
    }
}
