/*
 * Sets uniforms on one ShaderProgram for a shader with up to eight lights and two material
 * textures. The constructor builds per-instance tables of indexed uniform names, such as the l[i]
 * light fields and the mt0/mb0 texture and blend pairs. setLight and setMaterial look up those
 * names by slot. Uniform calls act on the program bound between begin and end. dispose releases
 * the program along with the name tables. Subclasses override single setters to target a different
 * uniform layout.
 */
package com.velleria.lib.gfx.scene.shader;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.math.VectorMath;
import com.velleria.lib.scene.model.Level;
import com.velleria.lib.scene.model.LightEntity;
import com.velleria.lib.scene.model.LightSettings;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.lib.scene.model.TintedEntity;
import com.velleria.lib.scene.model.World2;

public class UniformSetter implements Disposable{

    // ---- STATICS ----

    private static final Vector3 sunDirection = VectorMath.NEG_Y_AXIS; //shortcut
    /**
     * Scratch objects shared by all instances and overwritten on each setMaterial or setLight
     * call.
     */
    private static Color scratchColor = new Color(Color.BLACK);
    private static Vector3 scratchVector = new Vector3();

    private String[][] lightUniformNames;
    private String[][] materialUniformNames;

    // ---- ATTRIBUTES ----

    public final ShaderProgram program;

    // ---- CONSTRUCTORS ----


    public UniformSetter(ShaderProgram program) {
        this.program = program;
        initUniformNames();
    }

    // ---- PUBLIC METHODS ----

    public void setEyePosition(Vector3 position) {
        // w is 1, which marks the eye as a point rather than a direction.
        program.setUniformf("u_eye", position.x, position.y, position.z, 1);
    }

    /**
     * Does nothing here; a subclass that needs a projection uniform overrides it.
     */
    public void setProjection(Matrix4 combined) {
    }

    public void setFog(World2 world) {
        // Sends the fog start and end distances and the horizon color, with alpha fixed at 1.
        program.setUniformf("fs", world.fogStart);
        program.setUniformf("fe", world.fogEnd);
        program.setUniformf("fc", world.horizon.r, world.horizon.g, world.horizon.b, 1);
    }

    public void setMaterial(TintedEntity material) {
        // Scales ambient component by component by the current level's world ambient, so
        // Level.current must be set.
        scratchColor.set(material.ambient).mul(Level.current.world.ambient);
        program.setUniformf("ma", scratchColor.r, scratchColor.g, scratchColor.b, 1);
        program.setUniformf("md", material.diffuse.r, material.diffuse.g, material.diffuse.b, 1);
        program.setUniformf("ms", material.specular.r, material.specular.g, material.specular.b, 1);
        program.setUniformf("msh", material.size);

        // segments may hold at most two entries, one per row of materialUniformNames; a third
        // throws ArrayIndexOutOfBoundsException. coordinates needs at least as many entries.
        program.setUniformi("tl", material.segments.length);
        for (int t = 0; t < material.segments.length; t++) {
            // Segment t is bound to texture unit t, so mt0 samples unit 0 and mt1 samples unit 1.
            program.setUniformi(materialUniformNames[t][0], t);
            program.setUniformf(materialUniformNames[t][1], material.coordinates[t]);
            material.segments[t].texture.bind(t);
        }
    }

    public void setLightCount(int count) {
        // ls tells the shader how many of the eight l[] slots to read.
        program.setUniformi("ls", count);
    }

    public void setLight(LightEntity light, int index) {
        // index must be 0 to 7 because it picks a row of names; index 3 writes l[3].tp, l[3].ps
        // and so on.
        String[] uni = lightUniformNames[index];
        LightSettings set = light.settings;
        program.setUniformi(uni[0], set.type);
        //type 2: spotlight, send position and direction
        if (set.type == 2) {
            // Spot light: position with w 1 goes in ps, and the down vector rotated by the body's
            // Euler angles goes in dr.
            program.setUniformf(uni[1], light.body.position.x, light.body.position.y, light.body.position.z, 1);
            Vector3 v = VectorMath.rotateByEuler(scratchVector.set(sunDirection), light.body.rotation);
            program.setUniformf(uni[2], v.x, v.y, v.z, 1);
        } else {
            //if its a point light, send position
            Vector3 v;
            if (set.type == 0) {
                v = light.body.position;
            }
            //otherwise it's a directional light, send direction
            else {
                // Directional light: the rotated down vector is negated so ps points toward the
                // light. dr is sent neither here nor for a point light.
                v = VectorMath.rotateByEuler(scratchVector.set(sunDirection), light.body.rotation).scl(-1);
            }
            program.setUniformf(uni[1], v.x, v.y, v.z, 1);
        }
        program.setUniformf(uni[3], set.color.r, set.color.g, set.color.b);
        // Falloff is sent as an int. The range and both spot fields are sent as floats even for
        // lights that are not spots.
        program.setUniformi(uni[4], set.falloff);
        program.setUniformf(uni[5], set.range);
        program.setUniformf(uni[6], set.cosCutoff);
        program.setUniformf(uni[7], set.spotBlend);
    }

    public void begin() {
        program.begin();
    }

    public void end() {
        program.end();
    }

    public boolean isValid() {
        // Checks only the reference; the constructor accepts null and still builds the name
        // tables.
        return (program != null);
    }

    // ---- Disposable ----

    @Override
    public void dispose() {
        // The null check lets a setter built with a null program still be disposed.
        if (program != null) {
            program.dispose();
        }
        ModelUtils.clearArray(lightUniformNames);
        ModelUtils.clearArray(materialUniformNames);
    }

    // ---- INTERNALS ----

    private void initUniformNames() {
        // Eight lights with eight fields each, e.g. index 3 position becomes "l[3].ps". Each
        // instance has its own tables, which its dispose clears.
        lightUniformNames = new String[8][8];
        // Each of the eight slots gets the same eight field suffixes, changing only in the
        // bracketed index.
        for (int i = 0; i < lightUniformNames.length; i++) {
            lightUniformNames[i][0] = "l[" + i + "].tp"; //type
            lightUniformNames[i][1] = "l[" + i + "].ps"; //position or direction
            lightUniformNames[i][2] = "l[" + i + "].dr"; //direction
            lightUniformNames[i][3] = "l[" + i + "].cl"; //color
            lightUniformNames[i][4] = "l[" + i + "].fo"; //falloff
            lightUniformNames[i][5] = "l[" + i + "].d";  //distance
            lightUniformNames[i][6] = "l[" + i + "].ss"; //spot size
            lightUniformNames[i][7] = "l[" + i + "].sb"; //spot blend
        }
        materialUniformNames = new String[2][2];
        // Two texture and blend pairs: mt0/mb0 and mt1/mb1.
        for (int i = 0; i < materialUniformNames.length; i++) {
            materialUniformNames[i][0] = "mt" + i; //textures
            materialUniformNames[i][1] = "mb" + i; //blends
        }
    }
}
