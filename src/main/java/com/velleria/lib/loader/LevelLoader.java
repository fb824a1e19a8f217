/*
 * Builds the Level asset for AssetCache.loadBgoModel. It runs a ModelLoader over the parameter's
 * path, links caches and takes the resulting scene. The builder is disposed whether building
 * succeeds or fails. Any exception is printed to standard error and rethrown as a RuntimeException
 * that carries only the message, so the original exception type and stack trace are not passed on.
 */
package com.velleria.lib.loader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.scene.model.Level;
import com.velleria.lib.scene.model.ModelLoader;

/**
 * Loads a Level through ModelLoader. It declares no dependencies and its async step does nothing,
 * so all building happens in loadSync.
 */
class LevelLoader extends AsynchronousAssetLoader {

    @Override
    public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        return dependencies(fileName, file, (ModelParameter) parameter);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        prepare(manager, fileName, file, (ModelParameter) parameter);
    }

    @Override
    public Object loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        return loadModel(manager, fileName, file, (ModelParameter) parameter);
    }

    public LevelLoader() {
        super(new InternalFileHandleResolver());
    }

    public void prepare(AssetManager manager, String fileName, FileHandle file, ModelParameter parameter) {
    }

    public Level loadModel(AssetManager manager, String fileName, FileHandle file, ModelParameter parameter) {
        return buildModel(fileName, parameter);
    }

    private Level buildModel(String fileName, ModelParameter parameter) {
        Exception exception = null;
        ModelLoader builder = null;
        Level result;
        try {
            // path, factory, app and cache come from ModelParameter. fileName is the asset key.
            builder = new ModelLoader(parameter.app, parameter.cache, fileName, parameter.factory);
            builder.loadScene(parameter.path);
            builder.linkCaches();
            result = builder.getScene();
        } catch (Exception e) {
            exception = e;
            System.err.println(e);
            result = null;
        } finally {
            if (null != builder) builder.dispose();
            if (null != exception) {
                throw new RuntimeException(exception.getMessage());
            }
        }
        return result;
    }


    public Array dependencies(String fileName, FileHandle file, ModelParameter parameter) {
        return null;
    }
}
