/*
 * Builds a MenuStage from a file through the asset manager, doing all the work in loadSync.
 * parameters.type chooses between a page and a full stage, and both are made by a new MenuBuilder
 * from the parameters' context and properties. The loader declares no dependencies, and its
 * background step does nothing.
 */
package com.velleria.lib.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.velleria.lib.ui.Banner;
import com.velleria.lib.ui.MenuBuilder;
import com.velleria.lib.ui.MenuStage;

class UiAssetLoader extends AsynchronousAssetLoader<MenuStage, UiAssetLoaderParameters> {

    /**
     * CONSTRUCTORS
     */

    UiAssetLoader() {
        super(new InternalFileHandleResolver());
    }


    /**
     * OVERRIDE METHODS
     */

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, UiAssetLoaderParameters parameters) {
        // collectDependencies returns null for every file, so no other asset is requested before
        // the menu is built.
        return collectDependencies(fileName, file, parameters);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, UiAssetLoaderParameters parameters) {
        prepare(manager, fileName, file, parameters);
    }

    @Override
    public MenuStage loadSync(AssetManager manager, String fileName, FileHandle file, UiAssetLoaderParameters parameters) {
        return loadUi(manager, fileName, file, parameters);
    }


    /**
     * HELPER METHODS
     */

    public void prepare(AssetManager manager, String fileName, FileHandle file, UiAssetLoaderParameters parameters) {}

    public MenuStage loadUi(AssetManager manager, String fileName, FileHandle file, UiAssetLoaderParameters parameters) {
        MenuStage menu = null;
        try {
            // type must equal Banner.class to get a page; any other class gives a stage. A null
            // parameters object or type throws inside the try and is reported the same way as a
            // build failure.
            menu = parameters.type.equals(Banner.class) ?
                    new MenuBuilder(parameters.context).loadPage(fileName, parameters.properties) :
                    new MenuBuilder(parameters.context).loadStage(fileName, parameters.properties);
        } catch (Exception e) {
            // Any build failure is printed and fails the load, so no caller gets a null menu.
            e.printStackTrace();
            // The file name becomes the exception message, with the original failure as its cause.
            throw new GdxRuntimeException(fileName, e);
        }
        return menu;
    }

    public Array<AssetDescriptor> collectDependencies(String fileName, FileHandle file, UiAssetLoaderParameters parameters) {
        return null;
    }
}
