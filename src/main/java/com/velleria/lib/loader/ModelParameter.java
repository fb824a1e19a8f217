/*
 * Carries the app, the owning AssetCache, the entity factory and the scene path from
 * AssetCache.loadBgoModel to LevelLoader, which hands them to ModelLoader. The asset key itself
 * stays data/bgo.
 */
package com.velleria.lib.loader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.velleria.lib.scene.model.EntityFactory;
import com.velleria.lib.platform.GameApp;

class ModelParameter extends AssetLoaderParameters {

    public AssetCache cache;
    public String path;
    public EntityFactory factory;
    public GameApp app;

    public ModelParameter(GameApp app, AssetCache cache, EntityFactory factory, String path) {
        this.app = app;
        this.cache = cache;
        this.factory = factory;
        this.path = path;
    }
}
