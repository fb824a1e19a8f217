/*
 * Loads particle emitters from data/emitters through the AssetCache2 base and wraps each loaded
 * object in transform. loadEmitter always sets is3D, so transform builds an Effect with the
 * requested flipY. The ParticleEffect2D branch applies only to parameters whose is3D is false.
 */
package com.velleria.lib.loader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.gfx.effect.Effect;
import com.velleria.lib.gfx.effect.EffectLoaderType;
import com.velleria.lib.gfx.effect.ParticleEffect2D;

class EffectCache extends AssetCache2 implements Disposable {

	/**
	 * Static and shared by all instances, so each loadEmitter call overwrites both flags before it
	 * loads.
	 */
	private static ParticleEffectParameters effectParams = new ParticleEffectParameters();

	public EffectCache(AssetStore store) {
		super(store);
	}

	Effect loadEmitter(String name, boolean flipY) {
		String path = "data/emitters/" + name;

		effectParams.flipY = flipY;
		effectParams.is3D = true;
		return (Effect) loadBlocking(path, EffectLoaderType.class, effectParams);
	}

	public boolean isLoaded(String name) {
		return refs.containsKey("data/emitters/" + name);
	}

	@Override
	Object transform(String key, Class type, AssetLoaderParameters params, Object loaded) {
		return ((ParticleEffectParameters) params).is3D ?
				new Effect((Effect) loaded, ((ParticleEffectParameters) params).flipY) :
				new ParticleEffect2D((ParticleEffect) loaded);
	}
}
