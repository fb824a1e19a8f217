/*
 * Static helpers that set up the fixed-function OpenGL ES 1.x texture environment for texture
 * units 0 to 2, combining textures, constant colors and the vertex color by modulate, add or
 * interpolate. A helper acts on the currently active unit unless it selects units itself. The
 * multi-unit binders chain stages so each unit reads the one before it through GL_PREVIOUS, and
 * most end with a unit that multiplies by GL_PRIMARY_COLOR. Transforms go in through
 * glLoadMatrixf, so the GL_TEXTURE matrix mode must be selected first. Every helper shares the
 * envColor array.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

final class FixedFunctionTexEnv {
    /**
     * Shared scratch array that carries constant and material colors to GL; values persist between
     * calls, so a helper that writes only some channels uploads whatever the previous call left in
     * the others.
     */
    private static final float[] envColor = {0,0,0,0};

    /**
     * Leaves the given unit active afterwards, so later calls act on that unit.
     */
    final static void unbindTextureUnit(int index) {
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE0+index);
        Gdx.gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    /**
     * Returns the unit to plain modulate (its texture times the previous stage), clears its
     * constant color and texture matrix, and ends in GL_MODELVIEW matrix mode, so a caller working
     * on texture matrices must select GL_TEXTURE again.
     */
    final static void resetTexEnv(int index) {
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE0+index);
        envColor[0] = 0;
        envColor[1] = 0;
        envColor[2] = 0;
        envColor[3] = 0;
        // Zeroing envColor here also clears the shared array that later helpers read from.
        Gdx.gl10.glTexEnvfv(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_COLOR, envColor, 0);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_RGB, GL10.GL_TEXTURE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_ALPHA, GL10.GL_TEXTURE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND0_RGB, GL10.GL_SRC_COLOR);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND0_ALPHA, GL10.GL_SRC_ALPHA);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_RGB, GL11.GL_PREVIOUS);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_ALPHA, GL11.GL_PREVIOUS);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND1_RGB, GL10.GL_SRC_COLOR);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND1_ALPHA, GL10.GL_SRC_ALPHA);
        // A scale of 1 keeps combine results unmultiplied; GL accepts only 1, 2 or 4 here.
        Gdx.gl11.glTexEnvf(GL10.GL_TEXTURE_ENV, GL11.GL_RGB_SCALE, 1);
        Gdx.gl11.glTexEnvf(GL10.GL_TEXTURE_ENV, GL11.GL_ALPHA_SCALE, 1);
        // Resets only the texture matrix of the active unit, dropping any transform a bind helper
        // loaded there.
        Gdx.gl10.glMatrixMode(GL10.GL_TEXTURE);
        Gdx.gl10.glLoadIdentity();
        Gdx.gl10.glMatrixMode(GL10.GL_MODELVIEW);
    }

    /**
     * The color goes to the diffuse material, not the texture constant, and the environment mode
     * is left as it was. Texture.bind(0) makes unit 0 active, so the enable that follows applies
     * to unit 0.
     */
    final static void bindColoredTexture(Texture v, Color c) {
        envColor[0] = c.r;
        envColor[1] = c.g;
        envColor[2] = c.b;
        envColor[3] = c.a;
        Gdx.gl10.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, envColor, 0);
        v.bind(0);
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
    }

    /**
     * Sets the active unit so that color and alpha are both src0 times src1.
     */
    final static void setCombineModulate(int src0, int src1) {
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL11.GL_COMBINE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL10.GL_MODULATE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_RGB, src0);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_RGB, src1);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND0_RGB, GL10.GL_SRC_COLOR);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND1_RGB, GL10.GL_SRC_COLOR);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_ALPHA, GL10.GL_MODULATE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_ALPHA, src0);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_ALPHA, src1);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND0_ALPHA, GL10.GL_SRC_ALPHA);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND1_ALPHA, GL10.GL_SRC_ALPHA);
    }

    /**
     * Color is src0 plus src1, clamped by GL, while alpha is still multiplied: for two inputs of
     * 0.5 the color is 1.0 but the alpha is 0.25.
     */
    final static void setCombineAdd(int src0, int src1) {
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL11.GL_COMBINE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL10.GL_ADD);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_RGB, src0);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_RGB, src1);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND0_RGB, GL10.GL_SRC_COLOR);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND1_RGB, GL10.GL_SRC_COLOR);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_ALPHA, GL10.GL_MODULATE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_ALPHA, src0);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_ALPHA, src1);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND0_ALPHA, GL10.GL_SRC_ALPHA);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND1_ALPHA, GL10.GL_SRC_ALPHA);
    }

    /**
     * Binds to whatever unit is active, and a null transform keeps that unit's current texture
     * matrix. The unit then mixes its own texture with the previous stage by scale, or by the
     * texture's alpha when overwriteAlpha is true.
     */
    final static void bindTextureWithMatrix(Texture texture, Matrix4 transform, float scale, boolean overwriteAlpha) {
        texture.bind();
        if (transform != null) {
            // glLoadMatrixf replaces the current matrix, so this sets the texture matrix only
            // while the matrix mode is GL_TEXTURE.
            Gdx.gl10.glLoadMatrixf(transform.val, 0);
        }
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        setInterpolateCombine(GL11.GL_TEXTURE, GL11.GL_PREVIOUS, scale, overwriteAlpha);
    }

    /**
     * Unit 0 interpolates its own texture with the one bound on unit 1, weighted by scale: with a
     * scale of 0.25 the result is 25% texture and 75% texture2. Unit 1 gets texture2 bound. When
     * highlight is null, this method neither enables unit 1 nor changes its environment, so that
     * unit keeps its earlier setup.
     */
    final static void bindDualTexture(Texture texture, Matrix4 transform, Texture texture2, Matrix4 transform2, float scale, Color highlight) {
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE0);
        texture.bind();
        if (transform != null) {
            Gdx.gl10.glLoadMatrixf(transform.val, 0);
        }
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        setInterpolateCombine(GL10.GL_TEXTURE0, GL10.GL_TEXTURE1, scale, false);
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE1);
        texture2.bind();
        if (transform2 != null) {
            Gdx.gl10.glLoadMatrixf(transform2.val, 0);
        }
        if (highlight != null) {
            bindColorStage(GL11.GL_PRIMARY_COLOR, highlight, false);
        }
    }

    /**
     * Unit 0 mixes the texture with specular as a constant, weighted by the texture's alpha. Unit
     * 1 then mixes that result with a texture of the specular color by blendFactor: with 0.3 it
     * keeps 30% of the previous result. Unit 2 multiplies by the vertex color over the white
     * pixel.
     */
    final static void bindTextureWithBlend(Texture texture, Matrix4 transform, Color specular, float blendFactor, Color blend) {
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE0);
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        if (transform != null) {
            Gdx.gl10.glLoadMatrixf(transform.val, 0);
        }
        texture.bind();
        envColor[0] = specular.r;
        envColor[1] = specular.g;
        envColor[2] = specular.b;
        envColor[3] = specular.a;
        Gdx.gl10.glTexEnvfv(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_COLOR, envColor, 0);
        setCombineInterpolate(GL11.GL_TEXTURE, GL11.GL_CONSTANT);
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE1);
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        Texture whiteTexture = GfxState.getColorTexture(specular);
        whiteTexture.bind();
        // The unit 1 constant keeps specular's RGB from the envColor writes above and takes
        // blendFactor as its alpha.
        setInterpolateCombine(GL11.GL_PREVIOUS, GL11.GL_TEXTURE, blendFactor, false);
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE2);
        bindColorStage(GL11.GL_PRIMARY_COLOR, blend, true);
    }

    /**
     * Unit 0 uses its texture's alpha to choose between texture and texture2, reading texture2
     * from unit 1. Unit 1 then mixes that result with texture2 again by scale. Unit 2 multiplies
     * by the vertex color.
     */
    final static void bindDualTextureReplace(Texture texture, Matrix4 transform, Texture texture2, Matrix4 transform2, float scale, Color highlight) {
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE0);
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        texture.bind();
        if (transform != null) {
            Gdx.gl10.glLoadMatrixf(transform.val, 0);
        }
        setCombineInterpolate(GL11.GL_TEXTURE, GL10.GL_TEXTURE1);
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE1);
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        texture2.bind();
        if (transform2 != null) {
            Gdx.gl10.glLoadMatrixf(transform2.val, 0);
        }
        setInterpolateCombine(GL11.GL_PREVIOUS, GL11.GL_TEXTURE, scale, false);
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE2);
        bindColorStage(GL11.GL_PRIMARY_COLOR, highlight, true);
    }

    /**
     * Unit 0 mixes the texture with a specular-colored constant, weighted by the texture's alpha.
     * Unit 1 multiplies by the vertex color over the white pixel.
     */
    final static void bindTextureWithAlphaBlend(Texture texture, Matrix4 transform, Color specular, float blendFactor, Color blendColor) {
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE0);
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        if (transform != null) {
            Gdx.gl10.glLoadMatrixf(transform.val, 0);
        }
        texture.bind();
        envColor[0] = specular.r;
        envColor[1] = specular.g;
        envColor[2] = specular.b;
        envColor[3] = specular.a;
        // The constant alpha is 1 - blendFactor whatever specular.a held, so the output alpha is
        // a·a + (1-blendFactor)(1-a) for texel alpha a. With blendFactor 1, as in applyMaterial's
        // case 4, that is a².
        envColor[3] = 1-blendFactor;
        Gdx.gl10.glTexEnvfv(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_COLOR, envColor, 0);
        setCombineInterpolate(GL11.GL_TEXTURE, GL11.GL_CONSTANT);
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE1);
        bindColorStage(GL11.GL_PRIMARY_COLOR, blendColor, true);
    }

    /**
     * The third argument is src0 again, so src0's own alpha is the weight: a texel alpha of 0.8
     * gives 80% src0 and 20% src1, in color and in alpha.
     */
    final static void setCombineInterpolate(int src0, int src1) {
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL11.GL_COMBINE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL11.GL_INTERPOLATE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_RGB, src0);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_RGB, src1);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC2_RGB, src0);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND0_RGB, GL10.GL_SRC_COLOR);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND1_RGB, GL10.GL_SRC_COLOR);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND2_RGB, GL10.GL_SRC_ALPHA);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_ALPHA, GL11.GL_INTERPOLATE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_ALPHA, src0);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_ALPHA, src1);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC2_ALPHA, src0);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND0_ALPHA, GL10.GL_SRC_ALPHA);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND1_ALPHA, GL10.GL_SRC_ALPHA);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND2_ALPHA, GL10.GL_SRC_ALPHA);
    }

    /**
     * Writes only the RGB of envColor. When multiplyAlpha is true, the constant's alpha stays
     * whatever an earlier call left in envColor[3].
     */
    final static void bindTextureWithColorAlpha(Texture tex, Matrix4 transform, Color color, float blendFactor, boolean multiplyAlpha) {
        envColor[0] = color.r;
        envColor[1] = color.g;
        envColor[2] = color.b;
        tex.bind();
        if (transform != null) {
            Gdx.gl10.glLoadMatrixf(transform.val, 0);
        }
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        setInterpolateCombine(GL11.GL_TEXTURE, GL11.GL_CONSTANT, blendFactor, multiplyAlpha);
    }

    /**
     * Uses classic modulate on the active unit. A null highlight keeps the previous diffuse
     * material color.
     */
    final static void bindTextureWithColorMaterial(Texture texture, Matrix4 transform, Color highlight) {
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        if (transform != null) {
            Gdx.gl10.glLoadMatrixf(transform.val, 0);
        }
        texture.bind();
        if (highlight != null) {
            envColor[0] = highlight.r;
            envColor[1] = highlight.g;
            envColor[2] = highlight.b;
            envColor[3] = highlight.a;
            Gdx.gl10.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, envColor, 0);
        }
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    }

    /**
     * The result is src0·w + src1·(1-w). w is the constant alpha, set to blendFactor, when
     * multiplyAlpha is false; otherwise w is this unit's texture alpha. With blendFactor 0.25 that
     * is 25% src0 and 75% src1.
     */
    final static void setInterpolateCombine(int src0, int src1, float blendFactor, boolean multiplyAlpha) {
        int blendFactorCombine = GL11.GL_TEXTURE;
        if (!multiplyAlpha) {
            envColor[3] = blendFactor;
            blendFactorCombine = GL11.GL_CONSTANT;
        }
        // The upload happens in both branches, so RGB written earlier by the caller always becomes
        // the constant color.
        Gdx.gl10.glTexEnvfv(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_COLOR, envColor, 0);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL11.GL_COMBINE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL11.GL_INTERPOLATE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_RGB, src0);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_RGB, src1);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC2_RGB, blendFactorCombine);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND0_RGB, GL10.GL_SRC_COLOR);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND1_RGB, GL10.GL_SRC_COLOR);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND2_RGB, GL10.GL_SRC_ALPHA);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_ALPHA, GL11.GL_INTERPOLATE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_ALPHA, src0);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_ALPHA, src1);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC2_ALPHA, blendFactorCombine);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND0_ALPHA, GL10.GL_SRC_ALPHA);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND1_ALPHA, GL10.GL_SRC_ALPHA);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND2_ALPHA, GL10.GL_SRC_ALPHA);
    }

    /**
     * Turns the active unit into a stage that outputs source times the previous stage. Texturing
     * is enabled because a unit with texturing disabled passes its input through without
     * combining.
     */
    final static void bindColorStage(int source, Color highlight, boolean bindDummy) {
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        // Callers pass false right after binding a real texture on this unit; that texture then
        // stays bound but does not appear in this stage's formula.
        if (bindDummy) {
            GfxState.whitePixel.bind();
        }
        if (highlight != null) {
            envColor[0] = highlight.r;
            envColor[1] = highlight.g;
            envColor[2] = highlight.b;
            envColor[3] = highlight.a;
            Gdx.gl10.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, envColor, 0);
        }
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL11.GL_COMBINE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL10.GL_MODULATE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_RGB, source);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_RGB, GL11.GL_PREVIOUS);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND0_RGB, GL10.GL_SRC_COLOR);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND1_RGB, GL10.GL_SRC_COLOR);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_ALPHA, GL10.GL_MODULATE);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_ALPHA, source);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_ALPHA, GL11.GL_PREVIOUS);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND0_ALPHA, GL10.GL_SRC_ALPHA);
        Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND1_ALPHA, GL10.GL_SRC_ALPHA);
    }

    /**
     * texture2 sits on unit 0 and texture on unit 1. Unit 0 multiplies both units' textures
     * together, and unit 1 multiplies that product by the vertex color.
     */
    final static void bindDualTextureModulate(Texture texture, Matrix4 transform, Texture texture2, Matrix4 transform2, Color highlight) {
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE0);
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        texture2.bind();
        if (transform2 != null) {
            Gdx.gl11.glLoadMatrixf(transform2.val, 0);
        }
        setCombineModulate(GL10.GL_TEXTURE0, GL10.GL_TEXTURE1); //second texture is TEXTURE0
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE1);
        texture.bind();
        if (transform != null) {
            Gdx.gl11.glLoadMatrixf(transform.val, 0);
        }
        bindColorStage(GL11.GL_PRIMARY_COLOR, highlight, false);
    }

    /**
     * Unit 0 mixes texture2 with texture by scale. Unit 1 multiplies that mix by its own texture
     * again. Unit 2 multiplies by the vertex color.
     */
    final static void bindDualTextureInterpolate(Texture texture, Matrix4 transform, Texture texture2, Matrix4 transform2, float scale, Color highlight) {
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE0);
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        texture2.bind();
        if (transform2 != null) {
            Gdx.gl11.glLoadMatrixf(transform2.val, 0);
        }
        setInterpolateCombine(GL10.GL_TEXTURE0, GL10.GL_TEXTURE1, scale, false);
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE1);
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        texture.bind();
        if (transform != null) {
            Gdx.gl11.glLoadMatrixf(transform.val, 0);
        }
        setCombineModulate(GL11.GL_PREVIOUS, GL10.GL_TEXTURE1);
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE2);
        bindColorStage(GL11.GL_PRIMARY_COLOR, highlight, true);
    }

    /**
     * Unit 0 adds the two textures' colors and multiplies their alphas. Unit 1 multiplies the
     * result by the vertex color.
     */
    final static void bindDualTextureAdd(Texture texture, Matrix4 transform, Texture texture2, Matrix4 transform2, Color highlight) {
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE0);
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        texture2.bind();
        if (transform2 != null) {
            Gdx.gl11.glLoadMatrixf(transform2.val, 0);
        }
        setCombineAdd(GL10.GL_TEXTURE0, GL10.GL_TEXTURE1);
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE1);
        texture.bind();
        if (transform != null) {
            Gdx.gl11.glLoadMatrixf(transform.val, 0);
        }
        bindColorStage(GL11.GL_PRIMARY_COLOR, highlight, false);
    }

    /**
     * Unit 0 mixes the two textures by scale, and unit 1 adds texture to that mix. Unit 2
     * multiplies by the vertex color.
     */
    final static void bindDualTextureAddAlpha(Texture texture, Matrix4 transform, Texture texture2, Matrix4 transform2, float scale, Color highlight) {
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE0);
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        texture2.bind();
        if (transform2 != null) {
            Gdx.gl11.glLoadMatrixf(transform2.val, 0);
        }
        setInterpolateCombine(GL10.GL_TEXTURE0, GL10.GL_TEXTURE1, scale, false);
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE1);
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        texture.bind();
        if (transform != null) {
            Gdx.gl11.glLoadMatrixf(transform.val, 0);
        }
        setCombineAdd(GL11.GL_PREVIOUS, GL10.GL_TEXTURE1);
        Gdx.gl.glActiveTexture(GL10.GL_TEXTURE2);
        bindColorStage(GL11.GL_PRIMARY_COLOR, highlight, true);
    }
}
