/*
 * Applies a TintedEntity's material before it is drawn. It sets ambient, specular, shininess and
 * emission, then switches to the GL_TEXTURE matrix mode and chooses a texture-unit setup from
 * FixedFunctionTexEnv by mode. Texture units the mode leaves unused are switched off, and unit 2
 * is touched only when extraUnits is set. The mode ends back in GL_MODELVIEW, and the active
 * texture unit is left wherever the chosen case finished.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.math.Matrix4;
import com.velleria.lib.scene.model.TextureActor;
import com.velleria.lib.scene.model.TintedEntity;

final class MaterialRenderer {
    /**
     * True only after setExtraUnits received 3 or more; with 2 the disable helpers never select
     * unit 2.
     */
    private static boolean extraUnits;

    final static void setExtraUnits(int value) {
        extraUnits = value >= 3;
    }

    final static void applyMaterial(TintedEntity e, short mode) {
        Gdx.gl10.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, e.ambientRgb, 0);
        Gdx.gl10.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, e.specularRgb, 0);
        // Shininess is taken from e.size.
        Gdx.gl10.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, e.size);
        Gdx.gl10.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_EMISSION, e.emissiveRgb, 0);
        final TextureActor   segments[]        = e.segments;
        final float          coordinates[]     = e.coordinates;
        final boolean        flags[]           = e.flags;
        final Matrix4        transforms[]      = e.transforms;
        // Needed so the glLoadMatrixf calls in the bind helpers set the active unit's texture
        // matrix rather than the modelview.
        Gdx.gl10.glMatrixMode(GL10.GL_TEXTURE);
        // For modes not listed here, such as 2, 10, 11, 14 and 15, no case runs, and the texture
        // units keep whatever state the previous entity left.
        switch (mode) {
            case 0:
                // Only mode 0 sets diffuse from diffuseRgb; the other cases set diffuse from
                // highlight, and only when it is non-null.
                Gdx.gl10.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, e.diffuseRgb, 0);
                disableTextureUnits();
                break;
            case 1:
                Gdx.gl.glActiveTexture(GL10.GL_TEXTURE0);
                FixedFunctionTexEnv.bindTextureWithColorMaterial(segments[0].texture, transforms[0], e.highlight);
                disableSecondaryUnits();
                break;
            case 3:
                // Changes nothing on units 1 and 2, so their earlier state stays in force.
                FixedFunctionTexEnv.bindColoredTexture(segments[0].texture, e.highlight);
                break;
            case 4:
                // Passing a transparent constant and a factor of 1 gives the constant an alpha of
                // 0.
                FixedFunctionTexEnv.bindTextureWithAlphaBlend(segments[0].texture, transforms[0], GfxState.TRANSPARENT, 1f, e.highlight);
                disableTertiaryUnit();
                break;
            case 5:
                Gdx.gl.glActiveTexture(GL10.GL_TEXTURE0);
                FixedFunctionTexEnv.bindTextureWithColorAlpha(segments[0].texture, transforms[0], e.diffuse, coordinates[0], false);
                Gdx.gl.glActiveTexture(GL10.GL_TEXTURE1);
                FixedFunctionTexEnv.bindColorStage(GL11.GL_PRIMARY_COLOR, e.highlight, true);//white pixel
                disableTertiaryUnit();
                break;
            case 6:
                FixedFunctionTexEnv.bindTextureWithAlphaBlend(segments[0].texture, transforms[0], e.diffuse, coordinates[0], e.highlight);
                disableTertiaryUnit();
                break;
            case 7:
                FixedFunctionTexEnv.bindTextureWithBlend(segments[0].texture, transforms[0], e.diffuse, coordinates[0], e.highlight);
                break;
            case 8:
                // segments[1] goes to unit 0 and segments[0] to unit 1, which is the reverse of
                // cases 16 to 19.
                FixedFunctionTexEnv.bindDualTexture(segments[1].texture, transforms[1], segments[0].texture, transforms[0], coordinates[1], e.highlight);
                break;
            case 9:
                FixedFunctionTexEnv.bindDualTextureReplace(segments[1].texture, transforms[1], segments[0].texture, transforms[0], coordinates[1], e.highlight);
                break;
            case 12:
                Gdx.gl.glActiveTexture(GL10.GL_TEXTURE0);
                FixedFunctionTexEnv.bindTextureWithColorAlpha(segments[0].texture, transforms[0], e.diffuse, coordinates[0], flags[0]);
                Gdx.gl.glActiveTexture(GL10.GL_TEXTURE1);
                // Unit 1 mixes the second segment with unit 0's result by coordinates[1], or by
                // that texture's alpha when flags[1] is set.
                FixedFunctionTexEnv.bindTextureWithMatrix(segments[1].texture, transforms[1], coordinates[1], flags[1]);
                Gdx.gl.glActiveTexture(GL10.GL_TEXTURE2);
                FixedFunctionTexEnv.bindColorStage(GL11.GL_PRIMARY_COLOR, e.highlight, true);
                break;
            case 13:
                Gdx.gl.glActiveTexture(GL10.GL_TEXTURE0);
                FixedFunctionTexEnv.bindTextureWithColorAlpha(segments[0].texture, transforms[0], e.diffuse, coordinates[0], false);
                Gdx.gl.glActiveTexture(GL10.GL_TEXTURE1);
                Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
                segments[1].texture.bind();
                if (transforms[1] != null) {
                    Gdx.gl10.glLoadMatrixf(transforms[1].val, 0);
                }
                // Unlike case 12, the weight here is always unit 1's texture alpha.
                FixedFunctionTexEnv.setCombineInterpolate(GL11.GL_TEXTURE, GL11.GL_PREVIOUS);
                Gdx.gl.glActiveTexture(GL10.GL_TEXTURE2);
                FixedFunctionTexEnv.bindColorStage(GL11.GL_PRIMARY_COLOR, e.highlight, true);
                break;
            case 16:
                FixedFunctionTexEnv.bindDualTextureModulate(segments[0].texture, transforms[0], segments[1].texture, transforms[1], e.highlight);
                // Only units 0 and 1 are used, so unit 2 is turned off.
                disableTertiaryUnit();
                break;
            case 17:
                FixedFunctionTexEnv.bindDualTextureInterpolate(segments[0].texture, transforms[0], segments[1].texture, transforms[1], coordinates[1], e.highlight);
                break;
            case 18:
                FixedFunctionTexEnv.bindDualTextureAdd(segments[0].texture, transforms[0], segments[1].texture, transforms[1], e.highlight);
                disableTertiaryUnit();
                break;
            case 19:
                FixedFunctionTexEnv.bindDualTextureAddAlpha(segments[0].texture, transforms[0], segments[1].texture, transforms[1], coordinates[1], e.highlight);
                break;
        }
        // Restores GL_MODELVIEW so later geometry transforms do not land on a texture matrix.
        Gdx.gl10.glMatrixMode(GL10.GL_MODELVIEW);
    }

    /**
     * Ends with unit 1 active, or unit 2 active when extraUnits is set.
     */
    private final static void disableTextureUnits() {
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE0);
        Gdx.gl.glDisable(GL10.GL_TEXTURE_2D);
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE1);
        Gdx.gl.glDisable(GL10.GL_TEXTURE_2D);
        if (extraUnits) {
            Gdx.gl.glActiveTexture(GL10.GL_TEXTURE2);
            Gdx.gl.glDisable(GL10.GL_TEXTURE_2D);
        }
    }

    private final static void disableSecondaryUnits() {
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE1);
        Gdx.gl.glDisable(GL10.GL_TEXTURE_2D);
        if (extraUnits) {
            Gdx.gl.glActiveTexture(GL10.GL_TEXTURE2);
            Gdx.gl.glDisable(GL10.GL_TEXTURE_2D);
        }
    }

    private final static void disableTertiaryUnit() {
        if (extraUnits) {
            Gdx.gl.glActiveTexture(GL10.GL_TEXTURE2);
            Gdx.gl.glDisable(GL10.GL_TEXTURE_2D);
        }
    }
}
