/*
 * Material colors for a drawable actor, derived by init from base colors and coefficients. When
 * depthTest is set, size is kept raw and apply hands the entity to assets.setMaterial. Otherwise
 * the colors are also copied into float arrays, size is rescaled, and apply draws with a shader
 * handle chosen once in init. setColor keeps the diffuse and highlight colors, and the diffuse
 * array when it exists, in step.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import com.velleria.lib.gfx.render.GfxState;

public class TintedEntity extends Actor2 {

	public Color
	ambient,  // Material colors
	diffuse,
	specular,
	emissive,
	highlight;
	
	public float[]
	ambientRgb, // Material colors as arrays
	diffuseRgb,
	specularRgb,
	emissiveRgb;
	
	public float size;

	public TextureActor[] segments;

	public float[] coordinates;
	
	public boolean[] flags;
	
	public Matrix4[] transforms;

	public short[] indices;
	
	private short handle;
	
	private void init(short handle, String name, Color diffuse, Color specular, float ambient, float diffuseCoef, 
				float specularCoef, float size, float emissiveCoef, TextureActor[] segments, 
				short[] indices, float[] coordinates, boolean[] flags) {
		setup(handle, name);
		// Ambient is a grey of the given level with full alpha.
		this.ambient = new Color(ambient, ambient, ambient, 1);
		this.diffuse = ModelUtils.scaleColor(new Color(diffuse), diffuseCoef);
		// Highlight starts as white scaled by the diffuse coefficient; emissive reuses the diffuse
		// base color scaled by its own coefficient.
		highlight = ModelUtils.scaleColor(new Color(Color.WHITE), diffuseCoef);
		this.specular = ModelUtils.scaleColor(new Color(specular), specularCoef);
		this.emissive = ModelUtils.scaleColor(new Color(diffuse), emissiveCoef);
		this.coordinates = coordinates;
		this.indices = indices;
		this.segments = segments;
		
		// Only the other branch fills the RGB arrays, flags and shader handle, so under depthTest
		// they stay null and the handle stays zero.
		if (depthTest) {
			this.size = size;
			
		} else {
			ambientRgb = ModelUtils.toFloatArray(this.ambient);
			diffuseRgb = ModelUtils.toFloatArray(this.diffuse);
			specularRgb = ModelUtils.toFloatArray(this.specular);
			emissiveRgb = ModelUtils.toFloatArray(this.emissive);
			
			// Maps size into the range 0 to 128, e.g. 100 gives about 50.1, and any size above
			// 255.5 clamps to 128.
			this.size = 128 * size * 2 / 511f;
			if (this.size > 128) this.size = 128;

			this.flags = flags;
			// The handle is picked once the colors, arrays and flags are set, and apply reuses it
			// for every draw.
			this.handle = GfxState.shaderSelector.selectShader(this);
		}
	}

	TintedEntity configure(short handle, String name, Color diffuse, Color specular, 
			float ambient, float diffuseCoef, float specularCoef, float size, float emissiveCoef, 
			TextureActor[] segments, short[] indices, float[] coordinates, boolean[] flags, Matrix4[] transforms) {
		
		init(handle, name, diffuse, specular, ambient, diffuseCoef, specularCoef, size, emissiveCoef, segments, 
			indices, coordinates, flags);
		if (!depthTest) this.transforms = transforms;
		return this;
	}
	
	
	/**
	 * Copies the given color's values instead of keeping the instance; highlight takes whatever
	 * ModelUtils.highlightOf derives, and the float array is refreshed only without depthTest.
	 */
	public void setColor(Color color) {
		diffuse.set(color);
		highlight.set(ModelUtils.highlightOf(color));
		if (!depthTest) ModelUtils.copyToArray(color, diffuseRgb);
	}
	
	public void apply() {
		if (depthTest) assets.setMaterial(this);
		else           GfxState.shaderSelector.drawWithShader(this, handle);
	}

	public void dispose() {
		super.dispose();
		
		ambient = null;
		diffuse = null;
		specular = null;
		emissive = null;

		ambientRgb = null;
		diffuseRgb = null;
		specularRgb = null;
		emissiveRgb = null;

		segments = null;
		flags = null;
		indices = null;
		coordinates = null;
	}
	
}
