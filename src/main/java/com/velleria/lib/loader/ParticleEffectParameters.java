/*
 * Load options: is3D selects the 3D Effect type and flipY is passed to it; 2D effects ignore
 * flipY.
 */
package com.velleria.lib.loader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.velleria.lib.gfx.effect.EffectLoaderType;

class ParticleEffectParameters extends AssetLoaderParameters<EffectLoaderType> {

    public boolean is3D;
    public boolean flipY;
}
