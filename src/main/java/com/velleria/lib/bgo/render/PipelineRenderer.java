/*
 * Builds a scene renderer and adds four batches to the given render queue. The transparent mesh
 * batch is kept in a field, and the emitter batch shares a RenderContext. That context takes the
 * GL, the static EmitterRenderer particle object and the current level's camera as they stand at
 * construction. setCamera later points it at a new camera.
 */
package com.velleria.lib.bgo.render;

import com.badlogic.gdx.Gdx;
import com.velleria.lib.bgo.EntityFilter;
import com.velleria.lib.scene.model.CameraEntity;
import com.velleria.lib.scene.model.Level;
import com.velleria.lib.gfx.render.EmitterBatch;
import com.velleria.lib.gfx.render.EntityBatch;
import com.velleria.lib.gfx.render.EntityUpdater;
import com.velleria.lib.gfx.render.LightBatch;
import com.velleria.lib.gfx.render.MeshBatch;
import com.velleria.lib.gfx.render.OpaquePassState;
import com.velleria.lib.gfx.render.RenderBatchListener;
import com.velleria.lib.gfx.render.RenderContext;
import com.velleria.lib.gfx.render.RenderQueue;
import com.velleria.lib.gfx.render.SceneRenderer;
import com.velleria.lib.gfx.render.TransparentPassState;

/**
 * The pipeline renderer registers its batches in this order: lights, opaque meshes, transparent meshes, emitters.
 */
public class PipelineRenderer extends SceneRenderer
{
    protected RenderContext environment;
    protected EntityBatch transparentBatch;

    public PipelineRenderer(RenderQueue renderQueue) {
        // By default, entities are filtered by a RenderFilter and models are updated by an
        // EntityUpdater.
        this(renderQueue, new RenderFilter(), new EntityUpdater());
    }

    public PipelineRenderer(RenderQueue renderQueue, EntityFilter renderFilter, RenderBatchListener modelListener) {
        super(renderQueue, renderFilter, modelListener);
        OpaquePassState opaquePass = new OpaquePassState(Gdx.gl);
        TransparentPassState transparentPass = new TransparentPassState(Gdx.gl);

        // EmitterRenderer.particles is read only once, here. It is null if nothing has set it yet,
        // and an object that replaces it later is not seen by this context.
        environment = new RenderContext(Gdx.gl, EmitterRenderer.particles, Level.current.camera);

        LightBatch lightBatch = new LightBatch(-1, 8);
        MeshBatch meshBatch = new MeshBatch(0, 75, opaquePass);
        transparentBatch = new MeshBatch(1, 12, transparentPass);
        EmitterBatch emitterBatch = new EmitterBatch(3, 10, environment);

        renderQueue.add(lightBatch, meshBatch, transparentBatch, emitterBatch);
    }

    /**
     * The parent class handles the camera first, then the emitter context is pointed at the
     * entity's PerspectiveCamera. That is null when CameraData was built with a negative
     * projection.
     */
    @Override public void setCamera(CameraEntity camera) {
        super.setCamera(camera);
        environment.camera = camera.cameraData.camera;
    }
}
