/*
 * Pushes one LightEntity's settings to the renderer, using light.index as the light slot. With
 * Actor2.depthTest set, the light is passed to Actor2.assets. Otherwise GL10 light state is
 * written directly, starting with a shared diffuse and specular colour. Type 0 then gets
 * attenuation and position. Type 1 gets only a direction. Type 2 gets spot settings, attenuation
 * and position. Any other type stops after the colour.
 */
package com.velleria.lib.bgo.render;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.velleria.lib.scene.model.Actor2;
import com.velleria.lib.scene.model.LightEntity;
import com.velleria.lib.scene.model.LightSettings;
import com.velleria.lib.math.VectorMath;

public class LightRenderer extends Renderer {
    private static final float[] colorBuffer = new float[]{0, 0, 0, 0};
    private LightEntity light;

    public LightRenderer(LightEntity light) {
        this.light = light;
    }

    @Override public void render() {
        // In the GL10 branch the index goes straight into glLightfv as the light name, so there it
        // must be a GL_LIGHTn constant.
        int i = light.index;

        if (Actor2.depthTest) {
            Actor2.assets.setLight(light, i);
        } else {
            LightSettings l = light.settings;
            GL10 gl = Actor2.gl;

            // Color
            colorBuffer[0] = l.color.r;
            colorBuffer[1] = l.color.g;
            colorBuffer[2] = l.color.b;
            colorBuffer[3] = l.color.a;
            // One colour feeds both the diffuse and the specular term.
            gl.glLightfv(i, GL10.GL_DIFFUSE, colorBuffer, 0);
            gl.glLightfv(i, GL10.GL_SPECULAR, colorBuffer, 0);

            switch (l.type) {
                case 0:
                    break;
                case 1:
                    // set light direction
                    colorBuffer[0] = 0;
                    colorBuffer[1] = 1;
                    colorBuffer[2] = 0;
                    colorBuffer[3] = 0;
                    // The base vector (0,1,0,0) is turned by the body's Euler rotation, so zero
                    // rotation leaves it unchanged. With w set to 0, GL treats GL_POSITION as a
                    // direction, which is why this case returns without attenuation or a position.
                    Matrix4.rot(VectorMath.eulerMatrix(light.body.rotation).val, colorBuffer);
                    gl.glLightfv(i, GL10.GL_POSITION, colorBuffer, 0);
                    return;
                case 2:
                    gl.glLightf(i, GL10.GL_SPOT_EXPONENT, l.spotExponent);
                    gl.glLightf(i, GL10.GL_SPOT_CUTOFF, l.spotCutoff);

                    // set spot direction
                    colorBuffer[0] = 0;
                    // The spot direction starts as (0,-1,0), the opposite of the directional
                    // light's base vector, before the body's rotation turns it.
                    colorBuffer[1] = -1;
                    colorBuffer[2] = 0;
                    colorBuffer[3] = 0;
                    Matrix4.rot(VectorMath.eulerMatrix(light.body.rotation).val, colorBuffer);
                    gl.glLightfv(i, GL10.GL_SPOT_DIRECTION, colorBuffer, 0);
                    break;  // go below and set attenuation and position
                default:
                    return;
            }

            // attenuation, each case falls through to the lower ones
            switch (l.falloff) {
                // Falloff 2 sets the quadratic, linear and constant factors, 1 sets linear and
                // constant, and 0 sets constant only, always 1. Factors that are not set keep
                // whatever GL already held for this light. A value outside 0 to 2 writes no
                // attenuation at all.
                case 2:
                    gl.glLightf(i, GL10.GL_QUADRATIC_ATTENUATION, l.quadraticFactor);
                case 1:
                    gl.glLightf(i, GL10.GL_LINEAR_ATTENUATION, l.linearFactor);
                case 0:
                    gl.glLightf(i, GL10.GL_CONSTANT_ATTENUATION, 1);
                    break;
                default: // no attenuation
            }

            // Position
            Vector3 translation = light.body.position;
            colorBuffer[0] = translation.x;
            colorBuffer[1] = translation.y;
            colorBuffer[2] = translation.z;
            // With w set to 1 the light is positional. GL transforms this position by the
            // modelview matrix current at the time of the call.
            colorBuffer[3] = 1;
            gl.glLightfv(i, GL10.GL_POSITION, colorBuffer, 0);
        }
    }
}
