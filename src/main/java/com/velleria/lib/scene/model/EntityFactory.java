/*
 * Builds the scene model for a level: a Level whose typed Arrays are pre-sized, plus bodies,
 * entities with a renderer attached, collision shapes, animation curves and channels, and timed
 * scene components. createEntity builds a Body first and then hands off to a per-type builder,
 * casting the generic ModelPart data to the class that type expects. Each builder attaches its
 * drawable, either a renderer made for the entity or the factory's one shared null renderer. One
 * EmptyShape and one NullRenderer instance belong to each factory and are reused by everything it
 * builds.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.bgo.model.actor.ColorFlashActor;
import com.velleria.lib.bgo.model.actor.CrossFadeActor;
import com.velleria.lib.bgo.model.actor.EffectSprite;
import com.velleria.lib.bgo.model.actor.PlacedActor;
import com.velleria.lib.bgo.model.actor.PlainActor;
import com.velleria.lib.bgo.model.actor.SimpleActor;
import com.velleria.lib.bgo.model.actor.TimedActor;
import com.velleria.lib.bgo.model.curve.Channel;
import com.velleria.lib.bgo.model.curve.ChannelGroup;
import com.velleria.lib.bgo.model.curve.Curve;
import com.velleria.lib.bgo.model.curve.RotationChannel;
import com.velleria.lib.bgo.model.curve.ScaleChannel;
import com.velleria.lib.bgo.model.curve.ThreeAxisChannel;
import com.velleria.lib.bgo.model.curve.TranslationChannel;
import com.velleria.lib.bgo.model.curve.VisibilityChannel;
import com.velleria.lib.bgo.render.CameraUpdater;
import com.velleria.lib.bgo.render.EmitterRenderer;
import com.velleria.lib.bgo.render.EntityRenderer;
import com.velleria.lib.bgo.render.EnvironmentRenderer;
import com.velleria.lib.bgo.render.LightRenderer;
import com.velleria.lib.bgo.render.ModelRenderer;
import com.velleria.lib.bgo.render.NullRenderer;
import com.velleria.lib.bgo.render.Renderer;
import com.velleria.lib.util.ThresholdSet;

public abstract class EntityFactory {
	/**
	 * createShape returns this instance for Empty types, and createBody gives it to bodies whose
	 * shape type is empty, so all such bodies share one object.
	 */
	private final Shape emptyShape = new EmptyShape();
	/**
	 * Shared by every entity passed to attachNullRenderer, which sets its renderOrder to 0 each
	 * time, so a change to its renderOrder shows on all of them.
	 */
	private final Renderer nullRenderer = new NullRenderer();

	/**
	 * The Arrays come back empty but with capacity set to each count and with a typed backing
	 * array from the class argument, which Level.updateAll needs when it casts items to typed
	 * arrays. meshDataCount sizes both meshData and meshes, one MeshModel per MeshData as
	 * createMesh builds them.
	 */
	public Level createScene(
			int worldCount,
			int entityCount,
			int meshDataCount,
			int groupCount,
			int textureCount,
			int lightCount,
			int materialCount,
			int channelGroupCount,
			int curveCount,
			int lightGroupCount,
			int sceneCount,
			int emitterCount,
			int cameraCount,
			int unusedCount) {
		
		// Arguments line up by position with Level.setArrays. lightCount sizes the lights
		// slot, which holds LightSettings, and lightGroupCount sizes lightGroups.
		return new Level().setArrays(
				newWorldArray(worldCount),
				newEntityArray(entityCount),
				newMeshDataArray(meshDataCount),
				newLinkArray(groupCount),
				newTextureArray(textureCount),
				newMaterialArray(materialCount),
				newLightArray(lightCount),
				newChannelGroupArray(channelGroupCount),
				newCurveArray(curveCount),
				newGroupArray(lightGroupCount),
				newLevelArray(sceneCount),
				newEmitterArray(emitterCount),
				newCameraDataArray(cameraCount),
				newShapeArray(sceneCount),
				newMeshArray(meshDataCount));
	}

	/**
	 * data must be of the class its type expects, or the cast in that case throws
	 * ClassCastException. Empty entities ignore children, data, extras and renderOrder. A type
	 * with no case yields null, though its Body has still been built.
	 */
	public Entity createEntity(
			short id,
			String name,
			Entity.Type type,
			Entity parent,
			Array children,
			ModelPart data,
			byte renderOrder,
			Array extras,
			Vector3 position,
			Vector3 rotation,
			Vector3 scale,
			Body.Type bodyType,
			boolean collidable,
			boolean active,
			float mass,
			Shape shape) {
		
		Entity entity;
		// Built before the switch because every case takes it; for Camera it is an OrientedBody,
		// so the cast in the Camera case succeeds.
		Body body = createBody(type, name, bodyType, position, rotation, scale, collidable, active, mass, shape);

		switch (type) {
		case Empty:
			entity = createEmptyEntity(id, name, parent, body);
			break;

		case Curve:
			entity = createCurveEntity(id, name, parent, children, extras, body, (PathShape) data);
			break;

		case Light:
			entity = createLightEntity(id, name, parent, children, renderOrder, extras, body, (LightSettings) data);
			break;

		case Mesh:
			entity = createMeshEntity(id, name, parent, children, (MeshModel) data, renderOrder, extras, body);
			break;

		case Emitter:
			entity = createEmitterEntity(id, name, parent, children, body, (FlagActor) data);
			break;

		case Camera:
			entity = createCamera(id, name, parent, children, extras, (OrientedBody) body, (CameraData) data);
			break;

		default:
			entity = null;
		}

		return entity;
	}

	/**
	 * The MeshModel takes its type id and name from the MeshData and keeps the data itself.
	 */
	public MeshModel createMesh(MeshData meshData) { return new MeshModel().configure(meshData.typeId, meshData.name, meshData); }

	/**
	 * shape and name must be non-null, since shape.type and name.contains are read. An empty shape
	 * type overrides the passed bodyType, mass, collidable, active and shape with NoCollision, 0,
	 * false, true and the shared emptyShape. Group example: "door.zone" gives 0, "sign.msg" gives
	 * 1, "a.zone.msg" gives 0 because ".zone" is tested first, and "crate" gives -1.
	 */
	protected Body createBody(Entity.Type type, String name, Body.Type bodyType, Vector3 position, Vector3 rotation, Vector3 scale, boolean collidable, boolean active, float mass, Shape shape) {
		Body body = type == Entity.Type.Camera ? new OrientedBody() : new Body();

		// shapes of an empty type get no collision
		if (shape.type.isEmpty())
			body.configure(Body.Type.NoCollision, position, rotation, scale, 0.0f, false, true, emptyShape);

		else body.configure(bodyType, position, rotation, scale, mass, collidable, active, shape);

		// the collision group follows the ".zone" or ".msg" tag in the name
		body.collisionGroup = (name.contains(".zone")) ? (short) 0
				: (name.contains(".msg")) ? (short) 1
				: (short) -1;

		// static and sensor bodies carry no mass
		if (body.type == Body.Type.Static || body.type == Body.Type.Sensor) {
			// Checked on body.type after configure, so a Static or Sensor bodyType passed with
			// nonzero mass still ends with 0.
			body.mass = 0;
		}

		return body;
	}

	/**
	 * Empty returns the shared emptyShape. TriangleMesh and ConvexHull both become a BodyShape
	 * typed TriangleMesh, so ConvexHull is not kept as its own type. Those and Plane need MeshData
	 * as source, Chain needs PathShape, and any other type gets a plain Shape with the source
	 * uncast.
	 */
	public Shape createShape(short id, Shape.Type type, BoxedEntity source) {
		return type == Shape.Type.Empty ? emptyShape
				: type == Shape.Type.TriangleMesh || type == Shape.Type.ConvexHull ? new BodyShape(id, Shape.Type.TriangleMesh, (MeshData) source)
				: type == Shape.Type.Plane ? new BodyShape(id, Shape.Type.Plane, (MeshData) source)
				: type == Shape.Type.Chain ? new CurveShape(id, Shape.Type.Chain, (PathShape) source)
				: new Shape().init(id, type, source);
	}

	public MeshData createMeshData(short id, String name, float[] vertices, short[] indices, int vertexSize, BoundingBox bounds) { return new MeshData().init(id, name, vertices, indices, vertexSize, bounds); }

	public CameraData createCameraData(short id, String name, short projection, float fieldOfView, float near, float far) {
		return new CameraData(id, name, projection, fieldOfView, near, far);
	}

	public LightSettings createLight(short id, String name, short lightType, Color color, float energy, float distance, float spotSize, short falloff, float spotBlend, float linear, float quadratic) {
		return new LightSettings(id, name, lightType, color, energy, distance,
				spotSize, falloff, spotBlend, linear, quadratic);
	}

	public PathShape createPath(short id, String name, float resolution, boolean closed, float[] points) {
		PathShape path = new PathShape().configure(id, name, resolution, closed, points);
		// Bounds are computed from the configured path, so configure must run first.
		path.bounds = ModelUtils.computeBounds(path);

		return path;
	}

	public FlagActor createEmitterData(short id, String name, boolean enabled) { return new FlagActor().setupWithFlag(id, name, enabled); }

	public TintedEntity createMaterial(short id, String name, Color diffuse, Color specular, float shininess, float alpha, float emission, float ambient, float specularIntensity, TextureActor[] textures, short[] textureTypes, float[] textureFactors, boolean[] textureFlags, Matrix4[] textureTransforms) { return new TintedEntity().configure(id, name, diffuse, specular, shininess, alpha, emission, ambient, specularIntensity, textures, textureTypes, textureFactors, textureFlags, textureTransforms); }

	/**
	 * components must be non-null and hold only TimedActor items, or the loop throws. Each
	 * EffectSprite gets the new composite as owner, which createComponent cannot set because the
	 * composite does not exist yet; other component kinds are left as they are.
	 */
	public CompositeActor createLevel(short id, String name, World2 world, Array entities, Array extras, CameraEntity camera, float startTime, float endTime, Array components) {
		
		CompositeActor composite = new CompositeActor().setupComposite(id, name, world, entities, extras, camera, startTime, endTime, components);

		for (TimedActor component : (Iterable<TimedActor>) components) {
			if (component instanceof EffectSprite) {
				((EffectSprite) component).owner = composite;
			}
		}

		return composite;
	}

	//--- Type-Specific Entities ---
	public Entity createEmptyEntity(short id, String name, Entity parent, Body body) {
		// Empty entities get no children list and share the null renderer.
		return attachNullRenderer(new EmptyEntity().init(id, name, parent, null, body));
	}

	public CameraEntity createCamera(short id, String name, Entity parent, Array children, Array extras, OrientedBody body, CameraData data) {
		CameraEntity camera = new CameraEntity();
		camera.setup(id, name, parent, children, body, data);

		// A camera's drawable is a CameraUpdater and no renderOrder is set on it.
		camera.drawable = new CameraUpdater(camera);

		return camera;
	}

	public CurveEntity createCurveEntity(short id, String name, Entity parent, Array children, Array extras, Body body, PathShape path) {
		// The cast back holds because attachNullRenderer returns the object it was given.
		return (CurveEntity) attachNullRenderer(new CurveEntity().setupCurve(id, name, parent, children, body, path));
	}

	public Entity createMeshEntity(short id, String name, Entity parent, Array children, MeshModel mesh, byte renderOrder, Array extras, Body body) {
		MeshEntity entity = new MeshEntity().setupMesh(id, name, parent, children, mesh, extras, body);

		// With no mesh the renderOrder argument is dropped and the null renderer's order of 0
		// applies; otherwise a ModelRenderer carries the given order.
		return mesh == null ? attachNullRenderer(entity) : attachModelRenderer(renderOrder, entity);
	}

	public TextureActor createTexture(short id, String name, String path, TextureFilter filter, TextureWrap wrap) {
		return new TextureActor().setupTexture(id, name, path, filter, wrap);
	}

	public World2 createWorld(short id, String name, float intensity, Color ambientColor, Color fogColor, float fogStart, float fogEnd) {
		World2 world = new World2();
		world.configure(id,name,intensity,ambientColor,fogColor,fogStart,fogEnd);
		// The world's drawable is an EnvironmentRenderer built around it.
		world.drawable = new EnvironmentRenderer(world);

		return world;
	}

	public Entity createLightEntity(short id, String name, Entity parent, Array children, byte renderOrder, Array extras, Body body, LightSettings settings) {
		LightEntity light = new LightEntity();
		light.configure(id, name, parent, children, body, settings);
		light.drawable = new LightRenderer(light);
		// Unlike emitters and cameras, a light's renderer takes the renderOrder passed in.
		light.drawable.renderOrder = renderOrder;

		return light;
	}

	public Emitter createEmitterEntity(short id, String name, Entity parent, Array children, Body body, FlagActor data) {
		Emitter emitter = new Emitter();
		emitter.init(id, name, parent, children, body, data);
		emitter.drawable = new EmitterRenderer(emitter);

		return emitter;
	}

	public Curve createCurve(short id, boolean looped, short[] frames, float[] values) {
		// No frames means no curve, so channels built from this may get null curves; a null frames
		// array throws.
		return frames.length == 0 ? null : new Curve(id, looped, frames, values);
	}

	public ChannelGroup createChannelGroup(short id, String name, Channel... channels) { return new ChannelGroup().init(id, name, channels); }

	public GroupEntity createGroup(short id, String name, Array members) {
		GroupEntity entity = new GroupEntity();
		entity.configure(id, name, members);

		return entity;
	}

	/**
	 * Codes 0 to 4 read curves[0] to curves[2], so fewer than three curves throws
	 * ArrayIndexOutOfBoundsException; code 5 reads only curves[0]. Codes 3 and 4 both give a
	 * ThreeAxisChannel, and any other code gives null.
	 */
	public Channel createChannel(short type, Curve... curves) {
		Channel channel;

		switch (type) {
		case 0:
			channel = new TranslationChannel(curves[0], curves[1], curves[2]);
			break;

		case 1:
			channel = new ScaleChannel(curves[0], curves[1], curves[2]);
			break;

		case 2:
			channel = new RotationChannel(curves[0], curves[1], curves[2]);
			break;

		case 3:
		case 4:
			channel = new ThreeAxisChannel(curves[0], curves[1], curves[2]);
			break;

		case 5:
			channel = new VisibilityChannel(curves[0]);
			break;

		default:
			channel = null;
		}

		return channel;
	}

	/**
	 * All kinds share one time window built from timeFrom and timeTo. Kind 4 also takes a value
	 * window from valueFrom and valueTo, startOffset, scene and camera; 5 takes first and second;
	 * 17 takes color; 21 takes scene and camera; 1 and 22 take only the common fields. Any other
	 * kind gives null.
	 */
	public TimedActor createComponent(short id, String name, short priority, float valueFrom, float valueTo, float timeFrom, float timeTo, float startOffset, short kind, CompositeActor scene, CameraEntity camera, Color color, TimedActor first, TimedActor second) {
		TimedActor actor;
		ThresholdSet timeWindow = new ThresholdSet(timeFrom, timeTo);

		switch (kind) {
		case 1:
			actor = new SimpleActor().configure(id, name, priority, timeWindow, kind);
			break;

		case 4:
			actor = new EffectSprite().configure(id, name, priority, new ThresholdSet(valueFrom, valueTo), timeWindow, startOffset, kind, scene, camera);
			break;

		case 17:
			actor = new ColorFlashActor().configure(id, name, priority, timeWindow, kind, color);
			break;

		case 22:
			actor = new PlainActor().configure(id, name, priority, timeWindow, kind);
			break;

		case 21:
			actor = new PlacedActor().configure(id, name, priority, timeWindow, kind, scene, camera);
			break;

		case 5:
			actor = new CrossFadeActor().configure(id, name, priority, timeWindow, kind, first, second);
			break;

		default:
			actor = null;
		}

		return actor;
	}

	//--- Raw Data Collections ---
	public Array newActorArray(int count) { return new Array(true, count, Actor2.class); }
	public Array newEntityArray(int count) { return new Array(true, count, Entity.class); }
	public Array newMaterialArray(int count) { return new Array(true, count, TintedEntity.class); }
	public Array newCameraDataArray(int count) { return new Array(true, count, CameraData.class); }
	public Array newTextureArray(int count) { return new Array(true, count, TextureActor.class); }
	/**
	 * A plain Java array, the shape createMaterial takes for its textures.
	 */
	public TextureActor[] newTextureRawArray(int count) { return new TextureActor[count];}
	/**
	 * Holds PathShape, the spline data from createPath, not the animation Curve objects from
	 * createCurve.
	 */
	public Array newCurveArray(int count) { return new Array(true, count, PathShape.class); }
	public Array newLightArray(int count) { return new Array(true, count, LightSettings.class); }
	public Array newEmitterArray(int count) { return new Array(true, count, FlagActor.class); }
	public Array newComponentArray(int count) { return new Array(true, count, TimedActor.class); }
	public Array newShapeArray(int count) { return new Array(true, count, Shape.class); }
	public Array newLevelArray(int count) { return new Array(true, count, CompositeActor.class); }
	public Array newGroupArray(int count) { return new Array(true, count, GroupEntity.class); }
	public Array newChannelGroupArray(int count) { return new Array(true, count, ChannelGroup.class); }
	/**
	 * Fills Level.groups, whose items are UnlitActor.
	 */
	public Array newLinkArray(int count) { return new Array(true, count, UnlitActor.class); }
	public Array newMeshDataArray(int count) { return new Array(true, count, MeshData.class); }
	public Array newWorldArray(int count) { return new Array(true, count, World2.class); }
	public Array newMeshArray(int count) { return new Array(true, count, MeshModel.class); }

	//--- Extended Renderers ---
	public MeshEntity attachModelRenderer(byte renderOrder, MeshEntity entity) {
		// A ModelRenderer is built around this entity and takes the given order.
		entity.drawable = new ModelRenderer(entity);
		entity.drawable.renderOrder = renderOrder;

		return entity;
	}

	/**
	 * Gives any Entity a generic EntityRenderer with the given order.
	 */
	public Entity attachEntityRenderer(byte renderOrder, Entity entity) {
		entity.drawable = new EntityRenderer(entity);
		entity.drawable.renderOrder = renderOrder;

		return entity;
	}

	/**
	 * Returns the same object so callers can chain or cast it back.
	 */
	public Entity attachNullRenderer(Entity visual) {
		visual.drawable = nullRenderer;
		visual.drawable.renderOrder = 0;

		return visual;
	}
}
