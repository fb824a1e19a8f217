package com.velleria.puzz.world;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.scene.model.Body;
import com.velleria.lib.scene.model.BoxedEntity;
import com.velleria.lib.scene.model.CameraData;
import com.velleria.lib.scene.model.CameraEntity;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.scene.model.MeshModel;
import com.velleria.lib.scene.model.ModelPart;
import com.velleria.lib.scene.model.OrientedBody;
import com.velleria.lib.scene.model.Shape;
import com.velleria.lib.bgo.render.CameraUpdater;
import com.velleria.lib.gfx.render.GfxState;
import com.velleria.lib.gfx.render.PhysicsRenderLayer;
import com.velleria.lib.math.VectorMath;
import com.velleria.puzz.game.ParticleEntity;
import com.velleria.puzz.game.PuzzTown;

public class EntityFactory extends com.velleria.lib.scene.model.EntityFactory {

    @Override
    public com.velleria.lib.scene.model.Level createScene(int sprites, int entities, int bodies, int joints,
                                                         int materials, int lights, int styles, int rigs, int curves,
                                                         int paths, int levels, int particles, int cameras, int shapes) {
        // Returns the game's Level subclass, so its named lookups are available on loaded scenes.
        return new Level().setArrays(
                newWorldArray(sprites),
                newEntityArray(entities),
                newMeshDataArray(bodies),
                newLinkArray(joints),
                newTextureArray(materials),
                newMaterialArray(styles),
                newLightArray(lights),
                newChannelGroupArray(rigs),
                newCurveArray(curves),
                newGroupArray(paths),
                newLevelArray(levels),
                newEmitterArray(particles),
                newCameraDataArray(cameras),
                newShapeArray(shapes),
                newMeshArray(bodies));
    }

    @Override
    public Entity createEntity(short id, String name, Entity.Type separated, Entity parent, Array children, ModelPart part, byte handler,
                               Array effects, Vector3 position, Vector3 rotation, Vector3 scale, Body.Type bodyType,
                               boolean animated, boolean explode, float mass, Shape relay) {
        Entity entity;
        // Dispatch is by name. "pz." pieces become Chains on an OrientedBody, and part must be a
        // MeshModel.
        if (name.startsWith("pz.")) {
            Body body = new OrientedBody().configure(bodyType, position, rotation, scale, mass, animated, explode, relay);
            Chain chain = new Chain();
            // The handler is attached before setupMesh.
            attachEntityRenderer(handler, chain);
            entity = chain.setupMesh(id, name, parent, children, (MeshModel) part, effects, body);
        } else if (name.equals("picker")) {
            entity = new ParticleEntity().init(id, name, parent, children,
                    new Body().configure(bodyType, position, rotation, scale, mass, animated, explode, relay));
        } else if (name.startsWith("aid.")) {
            entity = super.createEntity(id, name, separated, parent, children, part, handler, effects, position, rotation, scale, bodyType, animated, explode, mass, relay);
            // Aid entities start disabled.
            entity.disable();
        } else {
            entity = super.createEntity(id, name, separated, parent, children, part, handler, effects, position, rotation, scale, bodyType, animated, explode, mass, relay);
        }
        return entity;
    }

    @Override
    public CameraEntity createCamera(short id, String name, Entity parent, Array children, Array effects, OrientedBody body, CameraData data) {
        CameraEntity camera;
        // Only the name "camera" gets a Camera2; Level.getCamera casts on this.
        if (name.equals("camera")) {
            camera = new Camera2();
            camera.setup(id, name, parent, children, body, data);
            camera.drawable = new CameraUpdater(camera);
        } else {
            camera = super.createCamera(id, name, parent, children, effects, body, data);
        }
        return camera;
    }

    @Override
    public Shape createShape(short id, Shape.Type source, BoxedEntity relay) {
        return super.createShape(id, source, relay);
    }

    public PhysicsRenderLayer createRenderLayer() {
        // Layer 4, registered under the same id 4.
        PhysicsRenderLayer scene = new PhysicsRenderLayer(4);
        scene.buffer.layout(VectorMath.ZERO, 30, 30);
        scene.buffer.setBorderColor(0, PuzzTown.shadowColor);
        // Copied before scaling so the shared PuzzTown color stays unchanged. It is half of the
        // shadow color in every component, alpha included.
        scene.buffer.setBorderColor(1, PuzzTown.shadowColor.cpy().mul(0.5f));
        scene.buffer.setBorderColor(2, GfxState.TRANSPARENT);
        attachEntityRenderer((byte) 4, scene);
        return scene;
    }

}
