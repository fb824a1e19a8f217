/*
 * Game entity factory that the scene loader calls for levels, entities, cameras and shapes.
 * Objects are chosen by name: pz. entities become Chain pieces with an OrientedBody, picker
 * becomes a ParticleEntity, aid. entities are built as usual but disabled, and camera becomes a
 * Camera2 with its own updater. Everything else goes to the base factory. The Level lookups cast
 * to these types, so the names and classes here must stay in step with them.
 */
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
    public com.velleria.lib.scene.model.Level createScene(int worlds, int entities, int meshes, int links,
                                                         int textures, int lights, int materials, int channelGroups, int curves,
                                                         int groups, int scenes, int emitters, int cameras, int shapes) {
        // Returns this package's Level so that Assets.loadScene can cast the loaded model. The
        // meshes count sizes both the mesh-data array and the mesh array.
        return new Level().setArrays(
                newWorldArray(worlds),
                newEntityArray(entities),
                newMeshDataArray(meshes),
                newLinkArray(links),
                newTextureArray(textures),
                newMaterialArray(materials),
                newLightArray(lights),
                newChannelGroupArray(channelGroups),
                newCurveArray(curves),
                newGroupArray(groups),
                newLevelArray(scenes),
                newEmitterArray(emitters),
                newCameraDataArray(cameras),
                newShapeArray(shapes),
                newMeshArray(meshes));
    }

    @Override
    public Entity createEntity(short id, String name, Entity.Type type, Entity parent, Array children, ModelPart part, byte renderOrder,
                               Array materials, Vector3 position, Vector3 rotation, Vector3 scale, Body.Type bodyType,
                               boolean collidable, boolean active, float mass, Shape shape) {
        Entity entity;
        // This is a prefix test, so any name starting with pz. qualifies; Level.getPuzzleChain
        // relies on these entities being Chain instances.
        if (name.startsWith("pz.")) {
            Body body = new OrientedBody().configure(bodyType, position, rotation, scale, mass, collidable, active, shape);
            Chain chain = new Chain();
            // The renderer is attached before setupMesh.
            attachEntityRenderer(renderOrder, chain);
            entity = chain.setupMesh(id, name, parent, children, (MeshModel) part, materials, body);
        } else if (name.equals("picker")) {
            entity = new ParticleEntity().init(id, name, parent, children,
                    new Body().configure(bodyType, position, rotation, scale, mass, collidable, active, shape));
        } else if (name.startsWith("aid.")) {
            entity = super.createEntity(id, name, type, parent, children, part, renderOrder, materials, position, rotation, scale, bodyType, collidable, active, mass, shape);
            // Disabled when created; these entities are looked up later by number through
            // Level.getAidEntity.
            entity.disable();
        } else {
            entity = super.createEntity(id, name, type, parent, children, part, renderOrder, materials, position, rotation, scale, bodyType, collidable, active, mass, shape);
        }
        return entity;
    }

    @Override
    public CameraEntity createCamera(short id, String name, Entity parent, Array children, Array extras, OrientedBody body, CameraData data) {
        CameraEntity camera;
        if (name.equals("camera")) {
            camera = new Camera2();
            camera.setup(id, name, parent, children, body, data);
            // Level.getCamera casts the camera entity to Camera2, and this branch guarantees that
            // type for the name camera.
            camera.drawable = new CameraUpdater(camera);
        } else {
            camera = super.createCamera(id, name, parent, children, extras, body, data);
        }
        return camera;
    }

    @Override
    public Shape createShape(short id, Shape.Type type, BoxedEntity geometry) {
        return super.createShape(id, type, geometry);
    }

    public PhysicsRenderLayer createRenderLayer() {
        // Border 0 takes the shadow colour, border 1 the same colour at half strength, and border
        // 2 is transparent. mul works on a copy, so the shared colour is left untouched.
        // Assets.getBoxScene later sets the extents of borders 1 and 2, and the layer is attached
        // at render order 4.
        PhysicsRenderLayer layer = new PhysicsRenderLayer(4);
        layer.buffer.layout(VectorMath.ZERO, 30, 30);
        layer.buffer.setBorderColor(0, PuzzTown.shadowColor);
        layer.buffer.setBorderColor(1, PuzzTown.shadowColor.cpy().mul(0.5f));
        layer.buffer.setBorderColor(2, GfxState.TRANSPARENT);
        attachEntityRenderer((byte) 4, layer);
        return layer;
    }

}
