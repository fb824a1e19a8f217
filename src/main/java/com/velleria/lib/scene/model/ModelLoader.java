/*
 * Loads one scene from a binary scene file. It reads an index of named scene entries, sizes a
 * Level from the chosen entry and the section counts, then reads the root model record, which
 * pulls in what it references through load methods that cache by id. Each record kind lives in its
 * own section, which MotFileReader seeks into; nested loads seek away and restorePosition returns,
 * so every read shares one reader position. After loadScene, linkCaches copies the caches into the
 * Level, and dispose closes the streams and releases the caches.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.bgo.model.action.actions.ActionFactory;
import com.velleria.lib.bgo.model.actor.TimedActor;
import com.velleria.lib.bgo.model.curve.Channel;
import com.velleria.lib.bgo.model.curve.ChannelGroup;
import com.velleria.lib.bgo.model.curve.Curve;
import com.velleria.lib.io.GameDataInputStream;
import com.velleria.lib.loader.AssetCache;
import com.velleria.lib.platform.GameApp;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class ModelLoader {
    /**
     * The main stream, taken from MotFileReader in loadScene and used by every read method. The
     * only other stream is a per-mesh file that loadMesh passes to readMeshData.
     */
    private GameDataInputStream reader;
    private Level scene;
    /**
     * Created in loadScene, and dispose calls releaseAll on it, so dispose expects loadScene to
     * have run.
     */
    private CacheSet caches;

    private final EntityFactory factory;
    private final AssetCache env;
    private final GameApp app;
    private final String basePath;
    private final MotFileReader source;

    /**
     * basePath is kept so loadMesh can open per-mesh files in the same directory when the main
     * file has no type 15 section.
     */
    public ModelLoader(GameApp app, AssetCache env, String path, EntityFactory factory) throws IOException {
        this.app = app;
        this.env = env;
        this.factory = factory;
        this.basePath = path;
        this.source = new MotFileReader(path + "/mot", path + "/models");
    }

    public void dispose() {
        closeReader();
        source.close();
        scene = null;
        caches.releaseAll();
        collectGarbage();
    }

    /**
     * id is a scene name matched against the index entries, and an unknown name throws
     * IllegalArgumentException from findEntry. The root model is then loaded by the entry's
     * numeric id.
     */
    public CompositeActor loadScene(String id) throws IOException {
        SceneEntry entry;
        SceneIndex index;

        reader = source.getReader();
        // The index is read right after seekStart, so the reader must be at the stream start
        // before readSceneIndex.
        source.seekStart();
        index = readSceneIndex();
        entry = index.findEntry(id);
        // Entity, mesh, texture and material capacities come from the entry; the other sizes come
        // from section counts in MotFileReader.
        scene = factory.createScene(1,
                entry.entityCapacity, entry.meshCapacity,
                source.countType10(), entry.textureCapacity,
                source.countType3(), entry.materialCapacity,
                source.countType8(), source.countType9(),
                source.countType4(), source.countType1(),
                source.countType11(), source.countType12(),
                source.countType13());
        scene.config = index.sceneData;
        // CacheSet must be built after createScene, because each cache takes its capacity from the
        // Level array and later refills that same array.
        caches = new CacheSet(scene);
        return loadModel(entry.id, factory);
    }

    /**
     * Call after loadScene. This sets the static Actor2 links, then copies every cache except
     * effects into the scene. Each cache fills the scene array it was built on, e.g. the
     * world cache into worlds.
     */
    public void linkCaches() {
        Actor2.app = app;
        Actor2.textures = env;
        Actor2.scene = scene;
        // new Array(Array) copies the items, so each Level field gets a fresh array rather than
        // the cache's backing array.
        scene.worlds = new Array(caches.worlds.values());
        scene.entities = new Array(caches.entities.values());
        // scene.meshes receives the MeshModel objects from meshModels, while scene.meshData below
        // receives the raw MeshData from the meshes cache.
        scene.meshes = new Array(caches.meshModels.values());
        scene.shapes = new Array(caches.shapes.values());
        scene.scenes = new Array(caches.models.values());
        scene.materials = new Array(caches.materials.values());
        scene.textures = new Array(caches.textures.values());
        scene.cameras = new Array(caches.cameras.values());
        scene.lights = new Array(caches.lights.values());
        scene.lightGroups = new Array(caches.groups.values());
        scene.meshData = new Array(caches.meshes.values());
        scene.emitters = new Array(caches.emitters.values());
        scene.curves = new Array(caches.paths.values());
        scene.channelGroups = new Array(caches.channelGroups.values());
    }

    public Level getScene() {
        return scene;
    }

    /**
     * All load methods follow one pattern: return the cached record for id, or else seek to it,
     * read it, cache it and call restorePosition. Reads interleave with nested loads, so every load
     * must leave the reader where its caller expects the next field.
     */
    private CompositeActor loadModel(short id, EntityFactory factory) throws IOException {
        CompositeActor item = (CompositeActor) caches.models.get(id);
        if (item == null) {
            source.seekType1(id);
            item = readModelData(factory);
            caches.models.put(item);
            source.restorePosition();
        }
        return item;
    }

    private World2 loadWorld(short id, EntityFactory factory) throws IOException {
        World2 item = (World2) caches.worlds.get(id);
        if (item == null) {
            source.seekType2(id);
            item = readWorldData(factory);
            caches.worlds.put(item);
            source.restorePosition();
        }
        return item;
    }

    private CameraData loadCamera(short id, EntityFactory factory) throws IOException {
        CameraData item = (CameraData) caches.cameras.get(id);
        if (item == null) {
            source.seekType12(id);
            item = readCameraData(factory);
            caches.cameras.put(item);
            source.restorePosition();
        }
        return item;
    }

    /**
     * Id 0 means no entity and yields null. The record is cached before its children and parent
     * are resolved, so a child or parent that links back here gets this same object instead of
     * reading the record again.
     */
    private Entity loadEntity(short id, EntityFactory factory) throws IOException {
        Entity item = (Entity) caches.entities.get(id);
        if (item == null && id != 0) {
            source.seekType5(id);
            item = readEntityData(factory);
            caches.entities.put(item);
            // The position is restored before the nested loads because readEntityData has already
            // consumed this record. Each nested load then seeks and restores on its own.
            source.restorePosition();
            // popArray runs as an argument before any child is loaded. Children push and pop their
            // own pairs, so popShort afterwards still yields this entity's parent id.
            item.children = loadEntities(caches.popArray(), factory);
            id = caches.popShort();
            if (id != 0) {
                item.parent = loadEntity(id, factory);
            }
        }
        return item;
    }

    /**
     * Maps an entity type to the record kind of its component id. Empty, and any type without a
     * branch, gives null, and a Mesh with a negative id also gives null.
     */
    private ModelPart loadComponent(short id, Entity.Type type, EntityFactory factory) throws IOException {
        ModelPart part = null;
        if (Entity.Type.Empty != type) {
            if (id >= 0 && Entity.Type.Mesh == type) {
                part = loadMeshModel(id, factory);
            } else if (Entity.Type.Camera == type) {
                part = loadCamera(id, factory);
            } else if (Entity.Type.Light == type) {
                part = loadLightSettings(id, factory);
            } else if (Entity.Type.Curve == type) {
                part = loadPath(id, factory);
            }else if (Entity.Type.Emitter == type) {
                part = loadEmitterData(id, factory);
            }
        }
        return part;
    }

    private MeshData loadMesh(short id, EntityFactory factory) throws IOException {
        MeshData item = (MeshData) caches.meshes.get(id);
        if (item == null) {
            // Without a type 15 section, each mesh comes from its own file basePath/id and is
            // closed afterwards. Otherwise it is read from the main stream, and only that case
            // needs restorePosition.
            boolean seek = !source.hasType15();
            GameDataInputStream reader = this.reader;
            if (seek) {
                // meshes not stored in the main file are read from a file of their own
                reader = openStream(basePath + "/" + id);
            } else {
                source.seekType15(id);
            }
            item = readMeshData(reader, factory);
            caches.meshes.put(item);
            if (seek) {
                closeQuietly(reader);
            } else {
                source.restorePosition();
            }
        }
        return item;
    }

    /**
     * Unlike the other loads, this one does no seek of its own: buildMeshModel goes through
     * loadMesh, and put keys the result by the created object's typeId.
     */
    private MeshModel loadMeshModel(short id, EntityFactory factory) throws IOException {
        MeshModel item = (MeshModel) caches.meshModels.get(id);
        if (item == null) {
            item = buildMeshModel(id, factory);
            caches.meshModels.put(item);
        }
        return item;
    }

    private Shape loadShape(short id, EntityFactory factory) throws IOException {
        Shape item = (Shape) caches.shapes.get(id);
        if (item == null) {
            source.seekType13(id);
            item = readShapeData(factory);
            caches.shapes.put(item);
            source.restorePosition();
        }
        return item;
    }

    /**
     * Camera entities are ordinary type 5 entity records. The cast relies on the factory having
     * built a CameraEntity for that id, and id 0 gives null.
     */
    private CameraEntity loadCameraEntity(short id, EntityFactory factory) throws IOException {
        return (CameraEntity) loadEntity(id, factory);
    }

    private LightSettings loadLightSettings(short id, EntityFactory factory) throws IOException {
        LightSettings item = (LightSettings) caches.lights.get(id);
        if (item == null) {
            source.seekType3(id);
            item = readLightData(factory);
            caches.lights.put(item);
            source.restorePosition();
        }
        return item;
    }

    private FlagActor loadEmitterData(short id, EntityFactory factory) throws IOException {
        FlagActor item = (FlagActor) caches.emitters.get(id);
        if (item == null) {
            source.seekType11(id);
            item = readEmitterData(factory);
            caches.emitters.put(item);
            source.restorePosition();
        }
        return item;
    }

    private TintedEntity loadMaterial(short id, EntityFactory factory) throws IOException {
        TintedEntity item = (TintedEntity) caches.materials.get(id);
        if (item == null) {
            source.seekType6(id);
            item = readMaterialData(factory);
            caches.materials.put(item);
            source.restorePosition();
        }
        return item;
    }

    private TextureActor loadTexture(short id, EntityFactory factory) throws IOException {
        TextureActor item = (TextureActor) caches.textures.get(id);
        if (item == null) {
            source.seekType7(id);
            item = readTextureData(factory);
            caches.textures.put(item);
            source.restorePosition();
        }
        return item;
    }

    private ChannelGroup loadChannelGroup(short id, EntityFactory factory) throws IOException {
        ChannelGroup item = null;
        // -1 means no channel group, and null is returned without touching the cache.
        if (id != -1) {
            item = (ChannelGroup) caches.channelGroups.get(id);
            if (item == null) {
                source.seekType8(id);
                item = readChannelGroupData(factory);
                caches.channelGroups.put(item);
                source.restorePosition();
            }
        }
        return item;
    }

    private PathShape loadPath(short id, EntityFactory factory) throws IOException {
        PathShape item = (PathShape) caches.paths.get(id);
        if (item == null) {
            source.seekType9(id);
            item = readPathData(factory);
            caches.paths.put(item);
            source.restorePosition();
        }
        return item;
    }

    private GroupEntity loadGroup(short id, EntityFactory factory) throws IOException {
        GroupEntity item = (GroupEntity) caches.groups.get(id);
        if (item == null) {
            source.seekType4(id);
            item = readGroupData(factory);
            caches.groups.put(item);
            source.restorePosition();
        }
        return item;
    }


    private TimedActor loadEffect(short id, EntityFactory factory) throws IOException {
        TimedActor item = (TimedActor) caches.effects.get(id);
        if (item == null) {
            source.seekType14(id);
            item = readEffectData(id, factory);
            caches.effects.put(item);
            source.restorePosition();
        }
        return item;
    }

    private MeshModel buildMeshModel(short meshId, EntityFactory factory) throws IOException {
        return factory.createMesh(loadMesh(meshId, factory));
    }
    
    /**
     * Chain shapes take a path record as collider and every other type takes a mesh record. It
     * uses the factory field rather than a parameter.
     */
    private BoxedEntity loadShapeCollider(short colliderId, Shape.Type colliderType) throws IOException {
        return colliderType == Shape.Type.Chain ? loadPath(colliderId, factory) : loadMesh(colliderId, factory);
    }

    /**
     * Each id has a short kind that is read here from the current position. This works because
     * every nested load restores the position, so the kinds come in sequence. Kind 0 loads an
     * entity, 1 loads a group, and any other value skips the id, leaving the array shorter than
     * its capacity. Example: ids {4, 9} with kinds 0 then 1 give [entity 4, group 9].
     */
    private Array loadComponents(short[] componentIds, EntityFactory factory) throws IOException {
        Array items = factory.newActorArray(componentIds.length);
        short type;
        for (short id : componentIds) {
            type = reader.readShort();
            if (type == 0) {
                items.add(loadEntity(id, factory));
            } else if(type == 1){
                items.add(loadGroup(id, factory));
            }
        }
        return items;
    }

    private Array loadEntities(short[] entityIds, EntityFactory factory) throws IOException {
        // An empty id list yields null rather than an empty array, so an entity with no children
        // keeps null children.
        Array items = entityIds.length == 0 ? null : factory.newEntityArray(entityIds.length);
        for (short id : entityIds) {
            items.add(loadEntity(id, factory));
        }
        return items;
    }

    private Array loadMaterials(short[] materialIds, EntityFactory factory) throws IOException {
        Array items = factory.newMaterialArray(materialIds.length);
        for (short id : materialIds) {
            items.add(loadMaterial(id, factory));
        }
        return items;
    }

    private Array loadGroups(short[] entityIds, EntityFactory factory) throws IOException {
        Array items = factory.newGroupArray(entityIds.length);
        for (short id : entityIds) {
            items.add(loadGroup(id, factory));
        }
        return items;
    }

    /**
     * Returns a plain array whose length readMaterialData uses as the count for all its
     * per-texture arrays.
     */
    private TextureActor[] loadTextures(short[] textureIds, EntityFactory factory) throws IOException {
        TextureActor[] items = factory.newTextureRawArray(textureIds.length);
        for (int i = 0, j = 0; i < textureIds.length; i++, j++) {
            items[j] = loadTexture(textureIds[i], factory);
        }
        return items;
    }

    private Array loadEffects(short[] effectIds, EntityFactory factory) throws IOException {
        Array items = factory.newComponentArray(effectIds.length);
        for (short id: effectIds) {
            items.add(loadEffect(id, factory));
        }
        return items;
    }

    // readers //

    private CompositeActor readModelData(EntityFactory factory) throws IOException {
        // Fields come in file order: id, name, world, entity ids, group ids, camera id, fog range
        // and effect ids. The animation links close the record. Each nested load restores the
        // position, so the next field is always where this method expects it.
        final short id = reader.readShort();
        final String name = reader.readUTF();
        final World2 world = loadWorld(reader.readShort(), factory);
        final Array entities = loadEntities(reader.readShortArrayPrefixed(), factory);
        final Array groups = loadGroups(reader.readShortArrayPrefixed(), factory);
        final CameraEntity camera = loadCameraEntity(reader.readShort(), factory);
        final float fogMin = reader.readFloat();
        final float fogMax = reader.readFloat();
        final Array effects = loadEffects(reader.readShortArrayPrefixed(), factory);
        // Links may refer to any entity, and loadEntity reads any that were not already loaded.
        readEntityLinks(factory);
        return factory.createLevel(id, name, world, entities, groups,
                camera,
                fogMin, fogMax, effects);
    }

    /**
     * The parent id and child ids are left on the CacheSet stacks rather than resolved, and null
     * is passed to the factory for both. loadEntity fills them in once this entity is cached.
     */
    private Entity readEntityData(EntityFactory factory) throws IOException {
        short id = reader.readShort();
        String name = reader.readUTF();
        // The parent id is pushed first, then the child id array. loadEntity pops the array first.
        caches.pushShort(reader.readShort());
        caches.pushArray(reader.readShortArrayPrefixed());
        // The stored short is an Entity.Type ordinal, so the file numbering must match the enum
        // order. Out-of-range values throw ArrayIndexOutOfBoundsException.
        Entity.Type type = Entity.Type.values()[reader.readShort()];
        ModelPart component = loadComponent(reader.readShort(), type, factory);
        byte renderOrder = 0;
        Array materials = null;
        // The render order, materials and scale exist only for non-Empty entities. Empty ones keep
        // order 0, null materials and a null scale.
        if (type != Entity.Type.Empty) {
            renderOrder = reader.readByte();
            materials = loadMaterials(reader.readShortArrayPrefixed(), factory);
        }
        boolean collidable = false;
        boolean active = false;
        float mass = 0;
        Body.Type motion = Body.Type.NoCollision;
        Vector3 location = reader.readVector3();
        Vector3 orientation = reader.readVector3();
        Vector3 scale = type == Entity.Type.Empty ? null : reader.readVector3();
        // Every entity, Empty or not, stores a shape id. Its type decides whether motion fields
        // follow.
        Shape shapeData = loadShape(reader.readShort(), factory);
        // Motion data follows only for non-empty shapes. Rigid, dynamic and soft bodies store
        // collidable, active and mass; static ones store only active; others store nothing and
        // keep the defaults.
        if (!shapeData.type.isEmpty()) {
            // Another ordinal, this time into Body.Type, with the same range rule as the entity
            // type.
            motion = Body.Type.values()[reader.readShort()];
            if (motion == Body.Type.RigidBody || motion == Body.Type.Dynamic || motion == Body.Type.SoftBody) {
                collidable = reader.readBoolean();
                active = reader.readBoolean();
                mass = reader.readFloat();
            } else if (motion == Body.Type.Static) {
                active = reader.readBoolean();
            }
        }
        return factory.createEntity(id, name, type,
                null, null,
                component, renderOrder, materials,
                location, orientation, scale,
                motion, collidable, active, mass, shapeData);
    }

    private Shape readShapeData(EntityFactory factory) throws IOException {
        // Empty shapes store no collider id. Any other type reads one and loads it as a path or a
        // mesh.
        final short id = reader.readShort();
        final Shape.Type type = Shape.Type.values()[reader.readShort()];
        return type == Shape.Type.Empty ? factory.createShape(id, type, null) :
                factory.createShape(id, type,
                        loadShapeCollider(reader.readShort(), type));
    }

    private LightSettings readLightData(EntityFactory factory) throws IOException {
        // Java evaluates arguments left to right, so the call follows stream order. The colour is
        // read into a local first because it is stored before the short that precedes it in the
        // createLight call.
        short id = reader.readShort();
        String name = reader.readUTF();
        Color diffuse = reader.readRgb();
        return factory.createLight(id, name, reader.readShort(), diffuse,
                reader.readFloat(), reader.readFloat(), reader.readFloat(),
                reader.readShort(), reader.readFloat(),
                reader.readFloat(), reader.readFloat());
    }


    private TintedEntity readMaterialData(EntityFactory factory) throws IOException {
        // The texture id count n sets the length of the parallel arrays that follow: n type
        // shorts, n factor floats, n flags and n optional matrices. After them come an RGBA
        // colour, an RGB colour and five floats. Example: two texture ids read 2 shorts, 2 floats
        // and 2 booleans, then two rounds of two optional vectors.
        short id = reader.readShort();
        String name = reader.readUTF();
        TextureActor[] textures = loadTextures(reader.readShortArrayPrefixed(), factory);
        short[] textureTypes = reader.readShortArray(textures.length);
        float[] textureFactors = reader.readFloatArray(textures.length);
        boolean[] textureFlags = reader.readBooleanArray(textures.length);
        Matrix4[] matrices = readMatrices(textures.length);
        return factory.createMaterial(id, name, reader.readRgba(), reader.readRgb(),
                reader.readFloat(), reader.readFloat(), reader.readFloat(),
                reader.readFloat(), reader.readFloat(), textures, textureTypes, textureFactors, textureFlags, matrices);
    }

    private TextureActor readTextureData(EntityFactory factory) throws IOException {
        // Filter and wrap are fixed in code; only the id and two strings come from the stream.
        return factory.createTexture(reader.readShort(), reader.readUTF(), reader.readUTF(),
                Texture.TextureFilter.Linear, Texture.TextureWrap.Repeat);
    }

    private ChannelGroup readChannelGroupData(EntityFactory factory) throws IOException {
        final short id = reader.readShort();
        final String name = reader.readUTF();
        // The channel count is a short prefix. Each channel's id is read here and its curves are
        // read by readChannel.
        final Channel[] constraints = new Channel[reader.readShort()];
        for (int i = 0; i < constraints.length; i++) {
            constraints[i] = readChannel(reader.readShort(), factory);
        }
        return factory.createChannelGroup(id, name, constraints);
    }

    private Channel readChannel(short id, EntityFactory factory) throws IOException {
        // Every channel stores exactly three curves, back to back.
        Curve[] keys = new Curve[3];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = readCurve(factory);
        }
        return factory.createChannel(id, keys[0], keys[1], keys[2]);
    }

    private Curve readCurve(EntityFactory factory) throws IOException {
        short id = reader.readShort();
        boolean loops = reader.readBoolean();
        // frameIds and frameTimes share this length, so a curve with length 3 reads 3 shorts and
        // then 3 floats.
        short length = reader.readShort();
        short[] frameIds = reader.readShortArray(length);
        float[] frameTimes = reader.readFloatArray(length);
        return factory.createCurve(id, loops, frameIds, frameTimes);
    }

    private void readEntityLinks(EntityFactory factory) throws IOException {
        // Each link is four shorts: target id, target kind, curve id and link kind. Target kind 0
        // is an entity: link kind 0 animates it with a channel group, 1 makes it follow the curve
        // entity curveId, and other values add nothing. Any other target kind loads a world and
        // attaches a model animation built from the channel group.
        short count = reader.readShort();
        short type, entityId, entityType, curveId;
        for (int i = 0; i < count; i++) {
            entityId = reader.readShort();
            type = reader.readShort();
            curveId = reader.readShort();
            entityType = reader.readShort();
            if (type == 0) {					// entities
                Entity entity = loadEntity(entityId, factory);
                if (entityType == 0) {
                    entity.addModifier(ActionFactory.animate(loadChannelGroup(curveId, factory)));
                } else if (entityType == 1) {
                    entity.addModifier(ActionFactory.path((CurveEntity) loadEntity(curveId, factory)));
                }
            } else {	// Animations
                loadWorld(entityId, factory).addAttachment(
                        ActionFactory.animateModel(loadChannelGroup(curveId, factory)));
            }
        }
    }

    private GroupEntity readGroupData(EntityFactory factory) throws IOException {
        // The member ids come as a prefixed list, and loadComponents then reads one kind per id.
        return factory.createGroup(reader.readShort(), reader.readUTF(),
                loadComponents(reader.readShortArrayPrefixed(), factory));
    }

    private World2 readWorldData(EntityFactory factory) throws IOException {
        // Arguments follow stream order: short, string, float, two RGB colours and two floats.
        return factory.createWorld(reader.readShort(), reader.readUTF(),
                reader.readFloat(), reader.readRgb(), reader.readRgb(),
                reader.readFloat(), reader.readFloat());
    }

    private FlagActor readEmitterData(EntityFactory factory) throws IOException {
        return factory.createEmitterData(reader.readShort(), reader.readUTF(), reader.readBoolean());
    }

    private CameraData readCameraData(EntityFactory factory) throws IOException {
        return factory.createCameraData(reader.readShort(), reader.readUTF(), reader.readShort(),
                reader.readFloat(), reader.readFloat(), reader.readFloat());
    }

    private PathShape readPathData(EntityFactory factory) throws IOException {
        // The stored short counts points of three floats each, so 4 points read 12 values. The
        // multiplication is done in int.
        final short id = reader.readShort();
        final String name = reader.readUTF();
        final float duration = reader.readFloat();
        final boolean loops = reader.readBoolean();
        final int readCount = reader.readShort() * 3;
        final float[] values = reader.readFloatArray(readCount);
        return factory.createPath(id, name, duration, loops, values);
    }

    private TimedActor readEffectData(short id, EntityFactory factory) throws IOException {
        // kind selects the trailing fields. 0x0004 reads three floats, a short and a camera entity
        // id; 0x0005 loads two other effects, which can recurse through loadEffect; 0x0011 reads
        // an RGB colour. Any other kind reads nothing more and keeps the zero or null defaults.
        short effectId = reader.readShort();
        String name = reader.readUTF();
        short priority = reader.readShort();
        float timeFrom = reader.readFloat();
        float timeTo = reader.readFloat();
        float valueFrom = 0;
        float valueTo = 0;
        float startOffset = 0;
        short kind = reader.readShort();
        CameraEntity camera = null;
        Color tint = null;
        TimedActor fromEffect = null;
        TimedActor toEffect = null;
        switch(kind) {
            case 0x0004 : {
                valueFrom = reader.readFloat();
                valueTo = reader.readFloat();
                startOffset = reader.readFloat();
                reader.readShort();
                camera = loadCameraEntity(reader.readShort(), factory);
                break;
            }
            case 0x0005 : {
                fromEffect = loadEffect(reader.readShort(), factory);
                toEffect = loadEffect(reader.readShort(), factory);
                break;
            }
            case 0x0011 : {
                tint = reader.readRgb();
                break;
            }
        }
        return factory.createComponent(effectId, name, priority, valueFrom, valueTo,
                timeFrom, timeTo, startOffset, kind, null, camera, tint, fromEffect, toEffect);
    }



    private Matrix4[] readMatrices(int count) throws IOException {
        // All scale flags and vectors come first, then all offset ones, and an absent entry stays
        // null. Example: count 2 with scale flags true, false and offset flags false, true gives
        // scale [v, null] and offset [null, v].
        Vector3[] scale = new Vector3[count];
        Vector3[] offset = new Vector3[count];
        for (int i = 0; i < count; i++) {
            if (reader.readBoolean()) {
                scale[i] = reader.readVector3();
            }
        }
        for (int i = 0; i < count; i++) {
            if (reader.readBoolean()) {
                offset[i] = reader.readVector3();
            }
        }
        return ModelUtils.createTransforms(offset, scale);
    }

    private SceneIndex readSceneIndex() throws IOException {
        // The index is a short triple kept as the scene config, then a short entry count, then
        // that many entries.
        SceneIndex index = new SceneIndex(this);
        index.sceneData = reader.readShortTriple();
        index.entries = new SceneEntry[reader.readShort()];
        for (int i = 0; i < index.entries.length; i++) {
            index.entries[i] = readSceneEntry();
        }
        return index;
    }

    private SceneEntry readSceneEntry() throws IOException {
        // Entry fields are stored as id, name, then entity, mesh, material and texture capacities.
        // loadScene passes them to createScene in a different order.
        SceneEntry entry = new SceneEntry(this);
        entry.id = reader.readShort();
        entry.name = reader.readUTF();
        entry.entityCapacity = reader.readShort();
        entry.meshCapacity = reader.readShort();
        entry.materialCapacity = reader.readShort();
        entry.textureCapacity = reader.readShort();
        return entry;
    }

    private GameDataInputStream openStream(String fileName) {
        // Opens an internal libGDX file behind an 8192-byte buffer, and the caller must close it.
        return new GameDataInputStream(new BufferedInputStream(
                Gdx.app.getFiles().internal(fileName).read(), 8192));
    }

    private void closeQuietly(DataInputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                // quiet
            }
        }
    }

    private MeshData readMeshData(GameDataInputStream reader, EntityFactory factory) throws IOException {
        // A true leading flag means no geometry follows, and null is returned.
        MeshData item = null;
        short verts = 0, indices = 0, id;
        String name;
        float[] vertBuffer = null;
        id = reader.readShort();
        name = reader.readUTF();
        if (!reader.readBoolean()) {
            BoundingBox bounds = reader.readBoundingBox();
            short layout = reader.readShort();
            verts = reader.readShort();
            indices = reader.readShort();
            // The vertex size divided by 4 gives floats per vertex, so 100 vertices with a size of
            // 32 read 100 * 32 / 4 = 800 floats.
            int length = verts * MeshData.getVertexSize(layout) / 4;
            vertBuffer = reader.readFloatArray(length);
            // indices is multiplied by 3, so a value of 10 reads 30 shorts, and 0 gives a null
            // index buffer.
            short[] indBuffer = indices == 0 ? null : reader.readShortArray(indices * 3);
            item = factory.createMeshData(id, name, vertBuffer, indBuffer, layout, bounds);
        }
        return item;
    }

    private void closeReader() {
        try {
            if (reader != null) {
                reader.close();
            }
        } catch (Exception e) {
            // quiet
        } finally {
            // The field is cleared even if close throws, so a second call does nothing.
            reader = null;
        }
    }

    private void collectGarbage() {
        // System.gc is only a request to the JVM and may do nothing.
        System.gc();
    }
}
