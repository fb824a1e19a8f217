/*
 * Options for the UI loader: type chooses page or stage, and properties and context are handed to
 * MenuBuilder.
 */
package com.velleria.lib.loader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.utils.ObjectMap;
import com.velleria.lib.ui.MenuStage;

class UiAssetLoaderParameters extends AssetLoaderParameters<MenuStage> {

    public Class type;
    public ObjectMap properties;
    public AssetCache context;
}
