/*
 * Feeds a lighting shader. begin resets the light buffers and sets a default white directional
 * light. setLight sends one directional light directly and packs up to four point lights into
 * position, color and intensity arrays. The first setMaterial after begin uploads those arrays
 * once, then sets the per-material color and texture uniforms, so every light for a pass must be
 * set before its first material. The upload flag is static, so every instance of this class shares
 * it.
 */
package com.velleria.lib.gfx.scene.shader;

import java.util.Arrays;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.velleria.lib.math.VectorMath;
import com.velleria.lib.scene.model.Level;
import com.velleria.lib.scene.model.LightEntity;
import com.velleria.lib.scene.model.LightSettings;
import com.velleria.lib.scene.model.TintedEntity;
import com.velleria.lib.scene.model.World2;

public class LightingUniformSetter extends UniformSetter {

    private static final Color ambientColor = new Color(Color.BLACK);
    private static final Vector3 lightDirScratch = new Vector3();
    private static boolean lightsUploaded;

    /**
     * Four slots of three floats each; lightIntensities holds one value per slot, and its length
     * caps the point-light count.
     */
    private final float[] lightPositions = new float[12];
    private final float[] lightColors = new float[12];
    private final float[] lightIntensities = new float[4];
    private int pointLightCount;

    public LightingUniformSetter(ShaderProgram program) {
        super(program);
    }

    @Override
    public void setEyePosition(Vector3 position) {
        program.setUniformf("camPos", position.x, position.y, position.z);
    }

    /**
     * This shader takes no fog uniforms, so the override sends nothing.
     */
    @Override
    public void setFog(World2 world) {
    }

    /**
     * The count is not sent; unused slots hold zeros instead.
     */
    @Override
    public void setLightCount(int count) {
    }

    @Override
    public void setLight(LightEntity light, int index) {
        LightSettings set = light.settings;
        // Strength scales with range: intensity 2 and range 10 give 2 * 10 / 2 = 10. The index
        // argument is not used here.
        float intensity = set.intensity * set.range / 2;
        //type 1: directional light
        if (set.type == 1) {
            // Rotates a down vector by the body's Euler angles and then negates it, so with zero
            // rotation the uniform is (0, 1, 0), pointing from the surface toward the light.
            Vector3 dir = VectorMath.rotateByEuler(lightDirScratch.set(0, -1, 0), light.body.rotation);
            dir.scl(-1);
            program.setUniformf("dirLightDir", dir.x, dir.y, dir.z);
            program.setUniformf("dirLightCol", set.color.r * intensity, set.color.g * intensity, set.color.b * intensity);
        } else if (pointLightCount < lightIntensities.length) {
            // Packed xyz per light: the third point light (count 2) fills slots 6 to 8. A fifth
            // light is left out.
            int i = pointLightCount * 3;
            lightPositions[i] = light.body.position.x;
            lightPositions[i + 1] = light.body.position.y;
            lightPositions[i + 2] = light.body.position.z;
            lightColors[i] = set.color.r;
            lightColors[i + 1] = set.color.g;
            lightColors[i + 2] = set.color.b;
            lightIntensities[pointLightCount] = intensity;
            pointLightCount++;
        }
    }

    @Override
    public void setMaterial(TintedEntity material) {
        // Uploads the packed arrays only for the first material after begin; a setLight call made
        // later in the same pass is never sent.
        if (!lightsUploaded) {
            lightsUploaded = true;
            program.setUniform3fv("lightsPos", lightPositions, 0, lightPositions.length);
            program.setUniform3fv("lightsCol", lightColors, 0, lightColors.length);
            program.setUniform1fv("lightsInt", lightIntensities, 0, lightIntensities.length);
        }
        // Multiplies material ambient by world ambient component by component; Level.current must
        // be set.
        ambientColor.set(material.ambient).mul(Level.current.world.ambient);
        program.setUniformf("ambient", ambientColor.r, ambientColor.g, ambientColor.b);
        program.setUniformf("color", material.diffuse.r, material.diffuse.g, material.diffuse.b);
        if (material.segments.length == 0) {
            program.setUniformf("u_mix0", 0);
        }
        // Runs at most once, so only the first segment is bound, to texture unit 0, with its blend
        // coordinate as u_mix0.
        for (int d = 0; d < Math.min(1, material.segments.length); d++) {
            material.segments[d].texture.bind(d);
            program.setUniformi("u_texture0", d);
            program.setUniformf("u_mix0", material.coordinates[d]);
        }
    }

    @Override
    public void begin() {
        // The program must be bound before any uniform is set on it.
        super.begin();
        // Defaults for a pass with no directional light; a type-1 light replaces them.
        program.setUniformf("dirLightDir", 0, -1, 0);
        program.setUniformf("dirLightCol", 1f, 1f, 1f);
        program.setUniformi("lights", 1);
        // Resetting here lets the next pass refill lights from slot 0 and upload them again; the
        // slots it leaves empty hold no light.
        pointLightCount = 0;
        Arrays.fill(lightPositions, 0);
        Arrays.fill(lightColors, 0);
        Arrays.fill(lightIntensities, 0);
        lightsUploaded = false;
    }

    @Override
    public void end() {
        super.end();
    }

    @Override
    public void setProjection(Matrix4 combined) {
        program.setUniformMatrix("u_projectionViewMatrix", combined);
    }

    @Override
    public void dispose() {
        super.dispose();
        // The superclass disposes the program and the name tables; this only zeroes the
        // point-light count.
        pointLightCount = 0;
    }
}
