/*
 * Static helpers for the scene model: colour maths, name-pattern search over actor lists, mesh
 * building and raw vertex-buffer access, particle-effect scaling, text wrapping into pages,
 * scene2d actor lookup, and transforms that walk an entity's parent chain. Many methods return one
 * of the static temporaries (tmpColor, tmpBox, tmpVectorC, tmpMatrix4 and others) rather than a
 * new object, so a result holds only until the next call that reuses that temporary and must be
 * copied if kept. The pattern search keeps its mode and text in static fields written by
 * setSearchPattern and read by matches, so these two always run as a pair.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter.RangedNumericValue;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter.ScaledNumericValue;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.gfx.effect.Effect;
import com.velleria.lib.gfx.effect.ParticleEmitter3D;
import com.velleria.lib.math.VectorMath;
import com.velleria.lib.platform.GameApp;

import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Utilities for entities and data processing.
 */
public class ModelUtils {

	/**
	 * Pattern text with its '*' removed, written by setSearchPattern and read by matches.
	 */
	private static String searchPattern;
	/** 0 = exact match, 1 = suffix match, 2 = prefix match */
	private static int searchMode;
	private static long startTime = System.currentTimeMillis();
	private static long lastTime = 0L;
	private static final Color tmpColor = new Color();
	private static final BoundingBox tmpBox = new BoundingBox();
	private static final Vector2 tmpVector2 = new Vector2();
	private static final Vector3 tmpVector3 = new Vector3();
	private static final Vector2 tmpVector2B = new Vector2();
	private static final Vector3 tmpVectorA = new Vector3();
	private static final Vector3 tmpVectorB = new Vector3();
	private static final Vector3 tmpVectorC = new Vector3();
	private static final Vector3 tmpVectorD = new Vector3();
	private static final Vector3 tmpVectorE = new Vector3();
	private static final Matrix3 tmpMatrix3 = new Matrix3();
	private static final Matrix4 tmpMatrix4 = new Matrix4();
	/**
	 * Reused by collectTree on every call, so its contents are replaced each time.
	 */
	private static final Array entityBuffer = new Array(true, 20, Entity.class);

	/**
	 * Set all array elements to null.
	 */
	public static void clearArray(final Object[] arr) {
		if (arr != null)
			Arrays.fill(arr, null);
	}

	/**
	 * Copy color components to array.
	 * @param a is not modified
	 * @param arr is pre-allocated
	 */
	public static float[] copyToArray(final Color a, final float[] arr) {
		arr[0] = a.r;
		arr[1] = a.g;
		arr[2] = a.b;
		arr[3] = a.a;
		return arr;
	}

	public static float[] toFloatArray(Color a) {
		return a == null ? null : new float[]{ a.r, a.g, a.b, a.a };
	}

	/**
	 * Shrink array to fit all elements.
	 */
	public static Array trim(Array a) {
		if (a.items.length != a.size)
			a.shrink();
		return a;
	}

	/**
	 * Return a transform matrix for the translation/scale if any.
	 */
	public static Matrix4 createTransform(final Vector3 t, final Vector3 s) {
		// Translation is applied after scale; mul works in place, so it runs on a copy of the
		// translation matrix. With neither vector the result is null.
		return t != null && s != null ? VectorMath.translationMatrix(t).cpy().mul(scaleMatrix(s)) : t != null ? VectorMath
				.translationMatrix(t).cpy() : s != null ? scaleMatrix(s) : null;
	}

	/**
	 * Returns null unless both arrays are given; the length comes from t, so s must be at least as
	 * long.
	 */
	public static Matrix4[] createTransforms(Vector3[] t, Vector3[] s) {
		Matrix4[] m = null;
		if (t != null && s != null) {
			m = new Matrix4[t.length];
			for (int i = 0; i < m.length; i++)
				m[i] = createTransform(t[i], s[i]);
		}
		return m;
	}

	/**
	 * Scale matrix around the center point (0.5, 0.5).
	 */
	public static Matrix4 scaleMatrix(final Vector3 scale) {
		// Moves (0.5, 0.5) to the origin, scales and moves it back, so that point stays fixed: x =
		// 1 with scale 2 becomes 0.5 + 0.5 * 2 = 1.5.
		return new Matrix4().setToTranslation(0.5f, 0.5f, 0).scale(scale.x, scale.y, scale.z).translate(-0.5f, -0.5f, 0);
	}

	/**
	 * Changes the given colour in place and leaves alpha as it is.
	 */
	public static Color scaleColor(Color source, float scale) {
		source.r *= scale;
		source.g *= scale;
		source.b *= scale;
		return source;
	}

	public static Color toGray(final Color c) {
		// Plain mean of the three channels; the shared tmpColor is returned with alpha forced to
		// 1.
		float k = (c.r + c.g + c.b) / 3;
		tmpColor.set(k, k, k, 1);
		return tmpColor;
	}

	/**
	 * The opaque colour that lights a texture under a tint: white, with the tint laid over it at the tint's alpha.
	 * Red at alpha 0.2 gives (1, 0.8, 0.8, 1). The shared tmpColor is returned.
	 */
	public static Color highlightOf(final Color tint) {
		lerpColor(Color.WHITE, tint, tint.a).a = 1;
		return tmpColor;
	}

	/**
	 * Returns a linearly interpolated color between two others.
	 * @param t ranges from 0 to 1
	 */
	public static Color lerpColor(final Color c1, final Color c2, final float t) {
		// t = 0 gives c1 and t = 1 gives c2; clamp keeps each channel in 0 to 1 when t lies
		// outside that range.
		float q = 1 - t;
		tmpColor.r = c1.r * q + c2.r * t;
		tmpColor.g = c1.g * q + c2.g * t;
		tmpColor.b = c1.b * q + c2.b * t;
		tmpColor.a = c1.a * q + c2.a * t;
		tmpColor.clamp();
		return tmpColor;
	}

	/**
	 * Whether the name matches the pattern: exact, or a suffix or prefix with a leading or trailing '*'.
	 */
	public static boolean matchesName(String name, String pattern) {
		setSearchPattern(pattern);
		return matches(name);
	}

	/**
	 * Reads the mode and text left by the last setSearchPattern; any other mode value matches
	 * nothing.
	 */
	private static boolean matches(String actor) {
		boolean b = false;
		switch (searchMode) {
		case 0:
			b = actor.equals(searchPattern);
			break;
		case 1:
			b = actor.endsWith(searchPattern);
			break;
		case 2:
			b = actor.startsWith(searchPattern);
			break;
		}
		return b;
	}

	/**
	 * Prepares a search pattern; a leading or trailing '*' matches a suffix or a prefix.
	 */
	private static void setSearchPattern(String patt) {
		if (patt.startsWith("*")) {
			searchMode = 1;
			// replace removes every '*', so "*Door" matches names ending in "Door", a lone "*"
			// becomes an empty suffix that matches every name, and "*a*" is treated as suffix "a".
			searchPattern = patt.replace("*", "");
		} else if (patt.endsWith("*")) {
			searchMode = 2;
			searchPattern = patt.replace("*", "");
		} else {
			searchMode = 0;
			searchPattern = patt;
		}
	}

	/**
	 * Returns the first actor in list order whose name matches and which is an instance of type,
	 * or null.
	 */
	public static <T> T findFirst(String name, Class<T> type, Array list) {
		Actor2 actor;
		setSearchPattern(name);
		for (int i = 0; i < list.size; i++) {
			actor = ((Actor2[]) list.items)[i];
			if (matches(actor.name) && type.isInstance(actor)) {
				return (T) actor;
			}
		}
		return null;
	}

	private static void collectMatching(String pattern, Array source, Array c, Class filter) {
		setSearchPattern(pattern);
		for (int i = 0; i < source.size; i++)
			if (filter.isInstance(((Actor2[]) source.items)[i])) {
				if (matches(((Actor2[]) source.items)[i].name)) {
					if (!c.contains(((Actor2[]) source.items)[i], true))
						c.add(((Actor2[]) source.items)[i]);
					if (searchMode == 0)
						break;
				}
			}
	}

	private static void collectAllMatching(Array availableEntities, Array matching, Class filter, String... patterns) {
		for (String name : patterns) {
			collectMatching(name, availableEntities, matching, filter);
		}
	}

	/**
	 * The result Array is typed with filter, so toArray yields a real T[]; matches from each
	 * pattern are gathered in pattern order without duplicates.
	 */
	public static <T> T[] findAll(Class<T> filter, Array source, String... patterns) {
		Array result = new Array(true, 10, filter);
		collectAllMatching(source, result, filter, patterns);
		return (T[]) result.toArray();
	}

	public static String toString(Color c) {
		return "(" + c.r + " " + c.g + " " + c.b + " " + c.a + ")";
	}

	public static boolean equalsNullSafe(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equals(s2);
	}

	/**
	 * Build a mesh from vertex data and optional index data.
	 */
	public static Mesh buildMesh(float[] arrVerts, short[] arrIdxs, boolean isStatic, VertexAttributes attrs) {
		// vertexSize is in bytes and each float takes 4, so 15 floats with a 20-byte vertex give
		// 60 / 20 = 3 vertices.
		int vn = arrVerts.length * 4 / attrs.vertexSize;
		int in = (arrIdxs == null) ? 0 : arrIdxs.length;
		Mesh mesh = new Mesh(isStatic, vn, in, attrs);
		mesh.setVertices(arrVerts);
		if (arrIdxs != null)
			mesh.setIndices(arrIdxs);
		return mesh;
	}

	public static Mesh createMesh(MeshData input, boolean isStatic) {
		return buildMesh(input.vertices, input.indices, isStatic, input.layout);
	}

	public static void setFloat(FloatBuffer vbb, int v, int stride, int offset, float val) {
		// stride and offset are in bytes and the buffer is indexed in floats: vertex 2 with stride
		// 24 and offset 12 gives (48 + 12) / 4 = 15.
		int idx = (v * stride + offset) / 4;
		vbb.put(idx, val);
	}

	/**
	 * Returns the shared tmpVectorC, which getBoundingBox and getDepth also overwrite.
	 */
	public static Vector3 readVector3(FloatBuffer vbb, int v, int stride, int offset) {
		int idx = (v * stride + offset) / 4;
		tmpVectorC.x = vbb.get(idx);
		tmpVectorC.y = vbb.get(idx + 1);
		tmpVectorC.z = vbb.get(idx + 2);
		return tmpVectorC;
	}

	public static void setFloatX(FloatBuffer vbb, int v, int stride, int offset, float val) {
		int idx = (v * stride + offset) / 4;
		vbb.put(idx, val);
	}

	public static void setFloatY(FloatBuffer vbb, int v, int stride, int offset, float val) {
		// One float past the attribute start, the second component.
		int idx = ((v * stride + offset) / 4) + 1;
		vbb.put(idx, val);
	}

	public static void writeVector3(FloatBuffer vbb, int v, int stride, int offset, Vector3 v3) {
		int idx = (v * stride + offset) / 4;
		vbb.put(idx, v3.x);
		vbb.put(idx + 1, v3.y);
		vbb.put(idx + 2, v3.z);
	}

	/**
	 * Reads the input as x, y, z triples; flipy takes (x, y) and otherwise (x, z). Floats past the
	 * last full triple are ignored.
	 */
	public static Vector2[] toVector2Array(float[] fa, boolean flipy) {
		int d = flipy ? 1 : 2;
		int idx = 0;
		Vector2[] r = new Vector2[fa.length / 3];
		for (int i = 0; i < r.length; i++, idx += 3) {
			r[i] = new Vector2(fa[idx], fa[idx + d]);
		}
		return r;
	}

	public static String readFileString(String path, FileType location) {
		return Gdx.files.getFileHandle(path, location).readString();
	}

	public static void log(String s) {
		Gdx.app.log(GameApp.instance.appInfo.appName, s);
	}

	/**
	 * Only the low range is scaled here; the ScaledNumericValue overload scales both high and low.
	 */
	public static void scale(RangedNumericValue f, float k) {
		f.setLow(f.getLowMin() * k, f.getLowMax() * k);
	}

	public static void scale(ScaledNumericValue f, float k) {
		f.setHigh(f.getHighMin() * k, f.getHighMax() * k);
		f.setLow(f.getLowMin() * k, f.getLowMax() * k);
	}

	/**
	 * Scales seven values of every emitter in place and returns the same effect.
	 */
	public static Effect scale(Effect effect, float k) {
		for (ParticleEmitter3D e : (Iterable<ParticleEmitter3D>) effect.getEmitters()) {
			scale(e.getScale(), k);
			scale(e.getVelocity(), k);
			scale(e.getGravity(), k);
			scale(e.getWind(), k);
			scale(e.getSpawnWidth(), k);
			scale(e.getSpawnHeight(), k);
			scale(e.getSpawnDepth(), k);
		}
		return effect;
	}

	/**
	 * Wrap text in a container
	 */
	public static Array wrapText(CharSequence line, CharSequence gap, float width, float height, BitmapFont font) {
		Array wrapped = new Array(true, 50);
		ModelUtils.splitLines(wrapped, font, line, 0, line.length(), width);
		int pages = (int) Math.ceil((font.getCapHeight() + (wrapped.size - 1) * font.getLineHeight()) / height);
		// For the example, 10 / 3 = 3, then one less because there is more than one page, so 2
		// lines a page.
		int maxLines = wrapped.size / pages;
		if (pages > 1)
			maxLines--;
		// At least one line a page, so that joinLines always moves on.
		ModelUtils.joinLines(wrapped, font, Math.max(1, maxLines), gap);
		return wrapped;
	}

	/**
	 * Adds character widths one by one; an overflow cuts at a break found by findBreak, and the
	 * loop then goes on from the cut, measuring the carried characters again. A line keeps its
	 * break character, but a '\f' is left out and added as its own "\f" entry, which appendLine
	 * treats as a page end. On an exception it is printed and the lines found so far are kept.
	 */
	private static void splitLines(Array toAdd, BitmapFont font, CharSequence line, int from, int to, float maxWidth) {
		int i = 0;
		float tw = 0;
		char c = 0;
		boolean newline = false;
		try {
			for (i = from; i <= to; i++) {
				// i reaching to flushes the remaining text as the last line.
				if (i == to)
					toAdd.add(line.subSequence(from, i));
				else {
					tw += font.getBounds(line, i, i + 1).width;
					c = line.charAt(i);
					newline = false;
					if (tw > maxWidth) {
						newline = true;
						// Moves back to the last break character after from, and the line is cut
						// there; a word with no break is cut before the character that overflows.
						int cut = ModelUtils.findBreak(line, i, from);
						i = i > from && cut == from ? i - 1 : cut;
					}
					if (c == '\n' || c == '\f') {
						newline = true;
					}
					if (newline) {
						toAdd.add(line.subSequence(from, (c == '\f' ? i : i + 1)));
						from = i + 1;
						if (c == '\f')
							toAdd.add("\f");
						tw = 0;
					}
				}
			}
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Replaces the contents of lines with one StringBuffer per page of up to maxLines lines; gap
	 * is put between pages, not after the last.
	 */
	private static void joinLines(Array lines, BitmapFont font, int maxLines, CharSequence gap) {
		int from = 0;
		int to = maxLines;
		Array output = new Array();
		StringBuffer buffer = new StringBuffer();
		while (from < lines.size) {
			from += appendLine(lines, from, to, buffer);
			if (from < lines.size && gap != null)
				buffer.append(gap);
			output.add(buffer);
			buffer = new StringBuffer();
		}
		lines.clear();
		lines.addAll(output);
		output.clear();
	}

	/**
	 * Appends up to n lines starting at e; returns the number of lines consumed.
	 */
	private static int appendLine(Array lines, int e, int n, StringBuffer b) {
		// Stops early at a "\f" entry and counts it as consumed, so a form feed always starts a
		// new page. Returns n even when fewer lines remain, which moves from past the end and ends
		// the loop in joinLines.
		CharSequence s;
		for (int i = 0; i < n; i++) {
			if (i + e < lines.size) {
				s = (CharSequence) lines.get(i + e);
				if (s.equals("\f"))
					return i + 1;
				b.append(s);
			}
		}
		return n;
	}

	/**
	 * Scans back from pos to start inclusive and returns the index of the nearest break character,
	 * or start when there is none.
	 */
	public static int findBreak(CharSequence line, int pos, int start) {
		char c = 0;
		while (pos >= start) {
			c = line.charAt(pos);
			if (c == ' ' || c == ',' || c == '.' || c == '\n' || c == '\f' || c == ':' || c == ';') {
				start = pos;
				break;
			}
			pos--;
		}
		return start;
	}

	public static Actor findActorIn(String actorName, Class type, Actor root) {
		Actor r = null;
		// Compares exact class names, so subclasses never match; a root of the wanted type that
		// has another name gives null and its children are not searched.
		if (type.getName().equals(root.getClass().getName())) {
			if (actorName.equals(root.getName()))
				r = root;
		} else if (root instanceof Group) {
			// The group's own children are searched; no shared list, so a nested search can't cut it
			// short.
			r = findActorInArray(actorName, type, ((Group) root).getChildren());
		}
		return r;
	}

	/**
	 * Depth-first in child order; the first actor found wins.
	 */
	public static Actor findActorInArray(String actorName, Class type, Array actors) {
		Actor r = null;
		for (int i = 0; i < actors.size; i++) {
			Object actor = actors.get(i);
			if (actor instanceof Actor) {
				r = findActorIn(actorName, type, (Actor) actor);
				if (r != null)
					break;
			}
		}
		return r;
	}

	public static Button setButtonEnabled(Button button, boolean enabled) {
		// Sets both the disabled flag and touchability, so a disabled button also receives no
		// input.
		button.setDisabled(!enabled);
		button.setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
		return button;
	}

	public static BoundingBox getBoundingBox(Body source) {
		// Scales the shape's local corners by the body scale and then shifts them by position;
		// rotation is not taken into account. The shared tmpBox is returned.
		BoundingBox sb = source.shape.geometry.bounds;
		tmpVectorC.set(sb.min).scl(source.scale.x, source.scale.y, source.scale.z);
		tmpVectorC.add(source.position);
		tmpVectorD.set(sb.max).scl(source.scale.x, source.scale.y, source.scale.z);
		tmpVectorD.add(source.position);
		tmpBox.set(tmpVectorC, tmpVectorD);
		return tmpBox;
	}

	/**
	 * Changes v in place, one axis at a time.
	 */
	public static Vector3 clampToBox(Vector3 v, BoundingBox b) {
		if (v.x < b.min.x)
			v.x = b.min.x;
		if (v.x > b.max.x)
			v.x = b.max.x;
		if (v.y < b.min.y)
			v.y = b.min.y;
		if (v.y > b.max.y)
			v.y = b.max.y;
		if (v.z < b.min.z)
			v.z = b.min.z;
		if (v.z > b.max.z)
			v.z = b.max.z;
		return v;
	}

	public static BoundingBox computeBounds(PathShape path) {
		BoundingBox aabb = new BoundingBox();
		// Points are stored as x, y, z triples.
		float[] p = path.points;
		for (int i = 0; i < p.length; i += 3)
			aabb.ext(p[i], p[i + 1], p[i + 2]);
		return aabb;
	}

	/**
	 * Premultiplies each ancestor's transform in turn, so the result is root × … × parent ×
	 * entity; it is the shared tmpMatrix4.
	 */
	public static Matrix4 getWorldMatrix(final Entity entity) {
		tmpMatrix4.set(entity.body.getTransform());
		Entity scan = entity;
		while ((scan = scan.parent) != null) {
			Matrix4 m = scan.body.getTransform();
			Matrix4.mul(m.val, tmpMatrix4.val);
			tmpMatrix4.set(m);
		}
		return tmpMatrix4;
	}

	/**
	 * Same parent-first order as getWorldMatrix, built with 2D matrices in the shared tmpMatrix3.
	 */
	public static Matrix3 getWorldMatrix3(Entity entity) {
		tmpMatrix3.set(entity.body.getMatrix2D());
		Entity scan = entity;
		while ((scan = scan.parent) != null) {
			Matrix3 m = scan.body.getMatrix2D();
			m.mul(tmpMatrix3);
			tmpMatrix3.set(m);
		}
		return tmpMatrix3;
	}

	/**
	 * Postmultiplies the inverses from the entity upward, inv(entity) × inv(parent) × …, which is
	 * the inverse of the world matrix; it shares tmpMatrix3 with getWorldMatrix3.
	 */
	public static Matrix3 getInverseWorldMatrix3(final Entity entity) {
		tmpMatrix3.set(entity.body.getInverseMatrix2D());
		Entity scan = entity;
		while ((scan = scan.parent) != null) {
			tmpMatrix3.mul(scan.body.getInverseMatrix2D());
		}
		return tmpMatrix3;
	}

	public static float getDepth(Entity entity, Vector3 position) {
		// Only z of the position is used; a null position takes z = 0.
		tmpVectorC.set(0, 0, position == null ? 0 : position.z);
		tmpVectorC.mul(ModelUtils.getWorldMatrix(entity));
		return tmpVectorC.z;
	}

	public static Entity getRoot(Entity from) {
		Entity b = from;
		while (b.parent != null)
			b = b.parent;
		return b;
	}

	public static Entity detach(Entity e) {
		Entity parentBody = e.parent;
		if (parentBody != null) {
			// The world matrix is written into the body before the link is cut, so the entity
			// keeps its place in the world.
			e.body.setTransform(getWorldMatrix(e));
			// Unordered removal lets the last sibling fill the gap, so the order of the remaining
			// children can change.
			parentBody.children.ordered = false;
			parentBody.children.removeValue(e, true);
			e.parent = null;
		}
		// The former parent, or null when the entity had none.
		return parentBody;
	}

	public static void bakeScale(MeshEntity mesh) {
		// Bakes the body scale into the vertices and recomputes the bounds; resetting the scale to
		// 1 afterwards keeps the drawn size unchanged.
		mesh.mesh.mesh.transform(VectorMath.scalingMatrix(mesh.body.scale));
		mesh.mesh.mesh.calculateBoundingBox(mesh.mesh.bounds);
		mesh.body.scale.set(1, 1, 1);
	}

	public static Vector3 unprojectDelta(CameraEntity camera, float x, float y) {
		// Screen origin minus the point (x, y), in world units, in the shared tmpVectorE.
		tmpVectorE.set(camera.unprojectPoint(0, 0));
		tmpVectorE.sub(camera.unprojectPoint(x, y));
		return tmpVectorE;
	}

	public static Vector2 projectVector(Entity entity, Vector2 vector) {
		// The inverse world matrix maps a world vector into the entity's space; unprojectVector
		// maps the other way.
		return tmpVector2.set(vector).mul(getInverseWorldMatrix3(entity));
	}

	public static Vector2 unprojectVector(Entity entity, Vector2 vector) {
		return tmpVector2B.set(vector).mul(getWorldMatrix3(entity));
	}

	/**
	 * The pixel size of the game for scaling the content
	 */
	public static float pixelScale(float scaleX, float scaleY) {
		// Picks the axis with the larger scale: with scaleX > scaleY the game height is divided by
		// scaleY, otherwise the width by scaleX.
		return scaleX > scaleY ? GameApp.height / scaleY : GameApp.width / scaleX;
	}

	/**
	 * Correct sprite size to the desired pixel scale.
	 */
	public static float pixelScaleForPercent(float percent, float width, float height) {
		// Divides both sizes by the fraction: 50 percent with 200 by 100 gives pixelScale(400,
		// 200), which takes the height branch.
		float aspectPercent = percent / 100;
		return pixelScale(width / aspectPercent, height / aspectPercent);
	}

	public static Comparator yComparator = new YComparator();
	public static Comparator zComparator = new ZComparator();
	public static final Comparator sortComparator = new SortComparator();

	/**
	 * Collect the entity and all its descendants recursively, children first.
	 */
	public static Array collectTree(Entity e) {
		// Returns the shared entityBuffer, cleared first, so an earlier result is lost on the next
		// call.
		entityBuffer.clear();
		collectChildren(e, entityBuffer);
		return entityBuffer;
	}

	/**
	 * Post-order: every child is added before its parent, and the root comes last.
	 */
	private static void collectChildren(Entity parent, Array result) {
		if (parent.children != null)
			for (int i = 0; i < parent.children.size; i++)
				collectChildren(((Entity[]) parent.children.items)[i], result);
		result.add(parent);
	}


}
