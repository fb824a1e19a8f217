/*
 * Picks a numeric shader index for a tinted material from its texture count, per-texture scales
 * and flags, and the texture units the GL device offers. It also resets fixed-function texture
 * stages between draws. The capability flags are fixed in the constructor, which also passes the
 * level to MaterialRenderer; drawWithShader hands the chosen index to MaterialRenderer.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.velleria.lib.scene.model.TextureActor;
import com.velleria.lib.scene.model.TintedEntity;

public class ShaderSelector {
    private final int shaderLevel;
    private final boolean hasGl11;
    private final boolean hasMultitexture;
    private final boolean hasLevel3;

    public ShaderSelector() {
        this(false);
    }

    public ShaderSelector(boolean lowQuality) {
        // Low quality pins the level at 2; otherwise the level is the device's texture unit count,
        // which requires GfxState.gl to be set already.
        shaderLevel = lowQuality ? 2 : GfxState.getInteger(GL10.GL_MAX_TEXTURE_UNITS);
        hasGl11 = Gdx.gl11 != null;
        // Multitexture needs 2 units plus GL11, and level 3 needs 3 units plus GL11; for example,
        // 4 units without GL11 enables neither.
        hasMultitexture = shaderLevel >= 2 && hasGl11 ;
        hasLevel3 = shaderLevel >= 3 && hasGl11;
        MaterialRenderer.setExtraUnits(shaderLevel);
    }

    public short selectShader(TintedEntity material) {
        // nothing, or more than 2
        TextureActor[] textures = material.segments;
        float scale;
        boolean extraScale, sphere, unit;

        short index;
        // Materials with no textures or more than two get index 0; without GL11, any material with
        // one or two textures gets 3.
        if (textures.length == 0 || textures.length > 2) {
            index = 0;
        } else if (!hasGl11) {
            index = 3;
        } else {
            scale = material.coordinates[0];
            extraScale = material.flags[0];
            // sphere holds only when the first scale is exactly 1 and the first extra-scale flag
            // is off.
            sphere = scale == 1 && !extraScale;
            if (textures.length == 1) {
                index = shaderIndex(scale, extraScale, sphere);
            } else {
                float scale2 = material.coordinates[1];
                boolean extraScale2 = material.flags[1];

                unit = scale2 == 1 && !extraScale2;
                // A second texture at index 1 or 2 gets 17 or 19 on level-3 devices; otherwise a
                // second scale of at least 0.5 gives 16 or 18, and a smaller one gives 1.
                if (material.indices[1] == 1) {
                    if (hasLevel3) {
                        index = 17;
                    } else {
                        index = (short)(scale2 >= .5f ? 16 : 1);
                    }
                } else if (material.indices[1] == 2) {
                    if (hasLevel3) {
                        index = 19;
                    } else {
                        index = (short)(scale2 >= .5f ? 18 : 1);
                    }
                } else if (scale2 == 0) {
                    // A second scale of zero falls back to the single-texture choice for the first
                    // texture.
                    index = shaderIndex(scale, extraScale, sphere);
                } else {
                    if (unit) {
                        index = 1;
                    } else if (extraScale2) {
                        if (hasLevel3) {
                            // Example on level 3 with extraScale2 set and scale2 = 0.3: scale =
                            // 0.8 gives 9, while scale = 0.5 with extraScale set gives 5.
                            if (scale2 >= .5f) {
                                index = 13;
                            } else {
                                if (sphere || scale >= .75f) {
                                    index = 9;
                                } else {
                                    index = 5;
                                }
                            }
                        } else if (hasMultitexture) {
                            index = 5;
                        } else {
                            index = 1;
                        }
                    } else if (extraScale) {
                        if (hasMultitexture) {
                            index = 6;
                        } else {
                            index = 1;
                        }
                    } else {
                        // With neither flag set, only a second texture at index 0 gets a
                        // multitexture shader; any other index gives 0.
                        if (material.indices[1] == 0) {
                            if (hasLevel3) {
                                index = 12;
                            } else if (hasMultitexture) {
                                index = 8;
                            } else {
                                index = 1;
                            }
                        } else {
                            index = 0;
                        }
                    }
                }
            }
        }
        return index;
    }

    public void drawWithShader(TintedEntity material, short shader) {
        MaterialRenderer.applyMaterial(material, shader);
    }

    public void resetStates() {
        disableStage(1);
        disableStage(2);
        resetStage(0);
    }


    public void resetStage(int unit) {
        if (hasGl11) {
            switch (unit) {
                // Stage 2 is reset only on level-3 devices, where this case falls through to the
                // reset shared with stages 0 and 1.
                case 2: if (!hasLevel3) break;
                    // no break
                case 0: case 1: FixedFunctionTexEnv.resetTexEnv(unit); break;
            }
        } else {
            // Without GL11 this goes to disableStage, which calls unbindTextureUnit.
            disableStage(unit);
        }
    }

    public void disableStage(int unit) {
        switch (unit) {
            case 2: if (!hasLevel3) break;
                // no break
            case 0: case 1: FixedFunctionTexEnv.unbindTextureUnit(unit); break;
        }
    }

    short shaderIndex(float scale, boolean extraScale, boolean sphere) {
        int result;
        // Single-texture choice: scale 0 gives 0 and sphere gives 1. With extraScale, level 3
        // gives 6 for scale 1 and 7 otherwise, or else 6 with multitexture and 4 without. A plain
        // scale gives 5 with multitexture, or 1 without.
        if (scale == 0) {
            result = 0;
        } else if (sphere) {
            result = 1;
        } else if (extraScale) {
            if (hasLevel3) {
                result = scale == 1 ? 6 : 7;
            } else {
                if (hasMultitexture) {
                    result = 6;
                } else {
                    result = 4;
                }
            }
        } else {
            if (hasMultitexture) {
                result = 5;
            } else {
                result = 1;
            }
        }
        return (short)result;
    }
}
