/*
 * Builds light parameters from raw values. The constructor chooses which inputs to keep by light
 * type, and init copies the color scaled by intensity and derives the spot values. When lighting
 * is enabled, init also turns the falloff mode and range into linear and quadratic attenuation
 * factors.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

public class LightSettings extends ModelPart {

	public short type, falloff;
	
	public float intensity, constantTerm, linearTerm, quadraticFactor, linearFactor;
	
	/** attenuation range */
	public float range;
	
	public float cosCutoff, spotBlend, spotCutoff, spotExponent;
	
	public Color color;
	
	public LightSettings(short handle, String name, short type, Color color, float intensity, float spotAngle, 
						float spotBlend, short falloff, float range, float constantTerm, float linearTerm) {
		
		// Type 0 keeps falloff and attenuation but zeroes the spot inputs, type 1 keeps only color
		// and intensity, and type 2 keeps everything; any other type skips init, so every field
		// stays at its default and color stays null.
		switch (type) {
        case 0:
        	init(handle, name, (short) 0, color, intensity, 0, 0, falloff, range, constantTerm, linearTerm);
        	break;
        case 1:
        	init(handle, name, (short) 1, color, intensity, 0, 0, (short)0, 0, 0, 0);
        	break;
        case 2:
        	init(handle, name, (short) 2, color, intensity, spotAngle, spotBlend, falloff, range, constantTerm, 
				linearTerm);
		default:
		}
	}
	
	private void init(short handle, String name, short type, Color color, float intensity, float spotAngle, 
						float spotBlend, short falloff, float range, float constantTerm, float linearTerm) {
		setup(handle, name);
		this.type = type;
		this.intensity = intensity;
		// The color is copied so the caller's instance is left unchanged; alpha is forced to 1 and
		// RGB is scaled by intensity, e.g. (1, 0.5, 0) at intensity 2 becomes (2, 1, 0).
		this.color = new Color(color);
		this.color.a = 1;
		this.color.r *= intensity;
		this.color.g *= intensity;
		this.color.b *= intensity;
		this.falloff = falloff;
		this.constantTerm = constantTerm;
		this.linearTerm = linearTerm;
		this.range = range;
		// With depthTest this stores the cosine of half the spot angle, e.g. 60 gives about 0.866;
		// otherwise the raw spot angle.
		cosCutoff = depthTest? MathUtils.cosDeg(spotAngle/2) : spotAngle;
		this.spotBlend = spotBlend;
		// Half the spot angle, e.g. 60 gives 30; the exponent is sixteen times the blend, so a
		// blend of 0.5 gives 8.
		spotCutoff = spotAngle/2;
		spotExponent = 16 * spotBlend;
			
		// Falloff 1 uses 1/range and falloff 2 also adds 1/range², e.g. range 10 gives 0.1 and
		// 0.01; falloff 3 divides the constant and linear terms by range and range² instead. Other
		// modes leave both factors at zero, and a zero range gives infinity.
		if (lightingEnabled) switch (falloff) {
			case 1: linearFactor = 1/range; break;
			case 2: linearFactor = 1/range; quadraticFactor = 1/(range*range); break;
			case 3: linearFactor = constantTerm/range; quadraticFactor = linearTerm/(range*range); break;
		}
	}
	
	public void dispose() {
		super.dispose();
		color = null;
	}
	
}
