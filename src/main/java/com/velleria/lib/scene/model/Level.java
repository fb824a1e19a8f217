/*
 * Holds every array of one loaded level, filled by EntityFactory.createScene through setArrays.
 * updateAll sets the static current scene to the first scene, then calls load on each item in a
 * fixed order: channel groups, meshes, textures, emitters, entities, worlds, scenes, and last the
 * components of the current scene. The find methods look items up by name and class through
 * ModelUtils. reset drops the raw vertex, index and layout data of each MeshData, and dispose
 * disposes every item of each array before clearing and nulling the fields.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.bgo.model.curve.ChannelGroup;
import com.velleria.lib.bgo.model.actor.TimedActor;

public class Level implements Disposable {
	/**
	 * Not set by setArrays; dispose clears it.
	 */
	public ShortTriple config;
	public Array
		worlds, // Array<World2>
		entities, // Array<Entity>
		groups, // Array<UnlitActor>
		meshes,	// Array<MeshModel>
		shapes, // Array<Shape>
		textures, // Array<TextureActor>
		materials, // Array<TintedEntity>
		channelGroups, // Array<ChannelGroup>
		curves, // Array<PathShape>
		scenes, // Array<CompositeActor>
		lightGroups, // Array<GroupEntity>
		meshData, // Array<MeshData>
		lights, // Array<LightSettings>
		cameras, // Array<CameraData>
		emitters; // Array<FlagActor>

	/**
	 * Static, so it is shared by all Level instances: updateAll on any level replaces it and
	 * dispose on any level clears it.
	 */
	public static CompositeActor current;

	/**
	 * Parameter order differs from field order, and createScene passes arguments by position, so
	 * any reorder must change both together.
	 */
	public Level setArrays(
			Array worlds,
			Array entities,
			Array meshData,
			Array groups,
			Array textures,
			Array materials,
			Array lights,
			Array channelGroups,
			Array curves,
			Array lightGroups,
			Array scenes,
			Array emitters,
			Array cameras,
			Array shapes,
			Array meshes) {
		
		this.worlds = worlds;
		this.entities = entities;
		this.cameras = cameras;
		this.lights = lights;
		this.meshData = meshData;
		this.curves = curves;
		this.groups = groups;
		this.textures = textures;
		this.materials = materials;
		this.channelGroups = channelGroups;
		this.lightGroups = lightGroups;
		this.scenes = scenes;
		this.shapes = shapes;
		this.meshes = meshes;
		this.emitters = emitters;
		return this;
	}

	public void updateAll() {
		// scenes must hold at least one item, since Array.get throws IndexOutOfBoundsException on
		// an empty array.
		current = (CompositeActor) scenes.get(0);

		// Casting items needs a typed backing array such as createScene builds; the loop stops at
		// size because items can be longer than the filled part.
		for (int i = 0; i < channelGroups.size; i++) {
			((ChannelGroup[])channelGroups.items)[i].load();
		}

		for (int i = 0; i < meshes.size; i++) {
			((MeshModel[])meshes.items)[i].load();
		}

		for (int i = 0; i < this.textures.size; i++) {
			((TextureActor[])textures.items)[i].load();
		}

		for (int i = 0; i < this.emitters.size; i++) {
			((FlagActor[])emitters.items)[i].load();
		}

		for (int i = 0; i < entities.size; i++) {
			((Entity[])entities.items)[i].load();
		}

		for (int i = 0; i < worlds.size; i++) {
			((World2[])worlds.items)[i].load();
		}

		for(int i=0;i<scenes.size;i++){
			((CompositeActor[])scenes.items)[i].load();
		}

		// Only the current scene's children are loaded here; components of other scenes are not.
		Array componentsArray = current.children;
		for (int i = 0; i < componentsArray.size; i++) {
			((TimedActor[])componentsArray.items)[i].load();
		}
	}

	public Entity findEntity(String name) {return ModelUtils.findFirst(name, Entity.class, entities); }
	public MeshEntity findBody(String name) { return ModelUtils.findFirst(name, MeshEntity.class, entities); }
	public CompositeActor findLevel(String name) { return ModelUtils.findFirst(name, CompositeActor.class, scenes); }
	public Emitter findEmitter(String name) { return ModelUtils.findFirst(name, Emitter.class, entities); }
	public LightEntity[] findLights(String... names) { return ModelUtils.findAll(LightEntity.class, entities, names); }
	public CameraEntity findCamera(String name) { return ModelUtils.findFirst(name, CameraEntity.class, entities); }
	public Emitter[] findEmitters(String...names) { return ModelUtils.findAll(Emitter.class, entities, names); }
	public Entity[] findEntities(String... names) { return ModelUtils.findAll(Entity.class, entities, names); }
	/**
	 * Groups are looked up in lightGroups, the GroupEntity array, not in groups.
	 */
	public GroupEntity[] findGroups(String... names) { return ModelUtils.findAll(GroupEntity.class, lightGroups, names); }

	//--- Garbage Reducers ---
	public void reset() { for(int i =0;i<this.meshData.size;i++){ ((MeshData[])meshData.items)[i].vertices=null; ((MeshData[])meshData.items)[i].indices=null; ((MeshData[])meshData.items)[i].layout=null; } }

	/**
	 * A null array is skipped; each item is cast to Disposable, so one that is not throws
	 * ClassCastException, and the array is cleared afterwards.
	 */
	void disposeArray(Array aux) {
		if (aux != null) {
			for (Object item : aux) {
				((Disposable) item).dispose();
			}

			aux.clear();
		}
	}

	@Override
	public void dispose() {
		disposeArray(worlds);
		disposeArray(entities);
		disposeArray(meshData);
		disposeArray(cameras);
		disposeArray(lights);
		disposeArray(shapes);
		disposeArray(textures);
		disposeArray(groups);
		disposeArray(materials);
		disposeArray(channelGroups);
		disposeArray(curves);
		disposeArray(scenes);
		disposeArray(lightGroups);
		disposeArray(emitters);
		disposeArray(meshes);
		// Both config and the static current are cleared here along with the arrays.
		config = null;
		current = null;
		worlds = null;
		entities = null;
		meshData = null;
		cameras = null;
		lights = null;
		shapes = null;
		textures = null;
		groups = null;
		materials = null;
		channelGroups = null;
		curves = null;
		scenes = null;
		lightGroups = null;
		emitters = null;
	}
}
