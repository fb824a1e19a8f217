package com.velleria.lib.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.velleria.lib.scene.model.EntityFactory;
import com.velleria.lib.scene.model.Level;
import com.velleria.lib.gfx.audio.Clip;
import com.velleria.lib.gfx.audio.ClipListener;
import com.velleria.lib.gfx.effect.Effect;
import com.velleria.lib.platform.GameApp;
import com.velleria.lib.text.Localizer;
import com.velleria.lib.text.LocalizedText;
import com.velleria.lib.ui.Banner;
import com.velleria.lib.ui.MenuBuilder;
import com.velleria.lib.ui.MenuStage;

/**
 * Asset Cache.
 * <p>
 * Keeps track of the assets it loads through the shared asset store. Release
 * all assets in a cache by calling its dispose() method.
 */
public class AssetCache implements Disposable, ClipListener {

    /**
     * Parameter objects shared by every cache. Each load overwrites their fields just before use.
     * They only matter the first time an id is loaded.
     */
    private static TextureLoader.TextureParameter textureParams = new TextureLoader.TextureParameter();
    private static TextureAtlasLoader.TextureAtlasParameter atlasParams = new TextureAtlasLoader.TextureAtlasParameter();
    private static UiAssetLoaderParameters navParams = new UiAssetLoaderParameters();
    private static ClipParameter clipParams = new ClipParameter();
    private static BitmapFontLoader.BitmapFontParameter fontParams = new BitmapFontLoader.BitmapFontParameter();

    protected GameApp app;
    protected AssetStore assets;

    Localizer textBundle;

    private ObjectMap uiStore;
    private EffectCache effectCache;
    private ClipListener clipListener;
    /**
     * Ids this cache has asked the store for. The array is unordered, so removals may reorder it.
     * It is typed as String so isRequested can read items as String[].
     */
    private final Array requestedIds;

    public AssetCache(GameApp app) {
        this.app = app;
        assets = app.assetLoader;
        // The store keeps this cache registered until dispose() unregisters it.
        assets.register(this);
        requestedIds = new Array(false, 16, String.class);
    }

    // level

    public Level loadBgoModel(String path, EntityFactory factory, GameApp app) {
        // The asset key is fixed. The level path reaches LevelLoader through ModelParameter.
        return (Level) getAsset("data/bgo", Level.class, new ModelParameter(app, this, factory, path));
    }

    public FileHandle clipFile(String id) {
        return Gdx.files.internal("data/clips/" + id);
    }

    public Texture loadTexture(String name, Texture.TextureFilter minFilter, Texture.TextureFilter magFilter,
            Texture.TextureWrap wrapU, Texture.TextureWrap wrapV) {
        // Filters and wraps apply only on the first load of name. A later call with the same name
        // returns the texture already loaded, with its original settings.
        textureParams.minFilter = minFilter;
        textureParams.magFilter = magFilter;
        textureParams.wrapU = wrapU;
        textureParams.wrapV = wrapV;
        return (Texture) getAsset(name, Texture.class, textureParams);
    }

    public Texture loadTextureFromTextures(String path, Texture.TextureFilter minFilter, Texture.TextureFilter magFilter,
            Texture.TextureWrap wrapU, Texture.TextureWrap wrapV) {
        return loadTexture("data/textures/" + path, minFilter, magFilter, wrapU, wrapV);
    }

    public TextureAtlas.AtlasRegion loadAtlasRegion(String atlasPath, String regionId) {
        atlasParams.flip = false;
        // findRegion returns null when the atlas has no region with that id.
        return ((TextureAtlas) getAsset("data/textures/" + atlasPath + ".atlas", TextureAtlas.class, atlasParams))
                .findRegion(regionId);
    }

    // uiStore

    /**
     * Create a skin and attach the texture atlas to it
     *
     * @param json      the file name without the data/skins prefix nor the json suffix
     * @param atlasFile the file name without the data/textures prefix nor the atlas suffix
     * @return the newly created skin
     */
    public Skin loadSkin(String json, String atlasFile) {
        String fileName = "data/skins/" + json + ".json";
        // With no atlas file the parameter is null, and the skin loader falls back to the atlas
        // named like the json file.
        SkinLoader.SkinParameter skinParams = null == atlasFile ?
                null
                : new SkinLoader.SkinParameter("data/textures/" + atlasFile + ".atlas");
        return (Skin) getAsset(fileName, Skin.class, skinParams);
    }

    public void clearNavs() {
        ensureNavMap();
        uiStore.clear();
    }

    public void putNav(String name, Object instruction) {
        ensureNavMap();
        uiStore.put(name, instruction);
    }

    public MenuStage loadNav(String json, ObjectMap properties) {
        return loadNavData(json, MenuStage.class, properties);
    }

    public MenuStage getNav(String json) {
        // Properties added with putNav are used for this one load and then cleared. If putNav was
        // never called, the properties are null.
        MenuStage nav = loadNav(json, uiStore);
        clearNavs();
        return nav;
    }

    public Banner buildLabel(String name, CharSequence title, CharSequence subtitle,
                             float maxWidth, float maxHeight, float xBorder, float yBorder,
                             float xSpace, float ySpace, int maxColumns, int minRows) {
        // As in getNav, the properties gathered with putNav are consumed here and cleared
        // afterwards.
        Banner banner = new MenuBuilder(this).createPage(name, title, subtitle, maxWidth, maxHeight, xBorder, yBorder,
                xSpace, ySpace, maxColumns, minRows, uiStore);
        clearNavs();
        return banner;
    }

    public Effect loadEffect(String id, boolean flipY) {
        if (null == effectCache) {
            // Created on first use, over the same store as this cache.
            effectCache = new EffectCache(assets);
        }
        return effectCache.loadEmitter(id, flipY);
    }

    public boolean hasEffect(String id) {
        // False until the first effect has been loaded through this cache.
        return null == effectCache ? false : effectCache.isLoaded(id);
    }

    // sound

    /**
     * Load a SoundClip or a MusicClip asset based on the received id.
     * Returns a SilentClip if the clip cannot be created.
     *
     * @param id file name under data/clips, after a two-character prefix:
     *           {@code s:} loads a short sound, any other prefix loads music.
     *           The .mp3, .ogg and .wav extensions are tried in that order.
     * @see Clip
     */
    public Clip loadClip(String id) {
        // Example: "s:jump" strips to "jump" and tries data/clips/jump.mp3, .ogg and .wav in turn.
        // It is stored under the key data/clips/jump. "s:" sets sound, which makes ClipLoader
        // build a SoundClip; any other prefix gives a MusicClip. The key drops both prefix and
        // extension, so the first load of a name decides its clip kind. Ids shorter than two
        // characters make substring throw.
        clipParams.id = 0;
        clipParams.sound = isSound(id);
        String name = stripPrefix(id);
        clipParams.name = name;
        clipParams.file = resolveClipFile(name);
        Clip result = (Clip) getAsset(
                "data/clips/" + name,
                Clip.class,
                clipParams
        );
        // Finished clips are reported to this cache, which passes them on to clipListener when one
        // is set.
        result.setListener(this);
        return result;
    }

    public void updateClips() {
        // Finishes every loaded clip in the shared store, not only the ones this cache loaded.
        assets.stopClips();
    }

    public Clip playLater(Clip clip, float delaySecs) {
        // The task calls clip.loop() once the delay runs out. The clip is returned at once.
        ClipStartTask task = new ClipStartTask(this, clip);
        schedule(task, delaySecs);
        return clip;
    }

    public Clip playOnceLater(Clip clip, float delaySecs) {
        // The task calls clip.play() once the delay runs out.
        ClipEndTask task = new ClipEndTask(this, clip);
        schedule(task, delaySecs);
        return clip;
    }

    @Override
    public void onFinished(Clip clip) {
        if (null != clipListener) {
            clipListener.onFinished(clip);
        }
    }

    // text

    public CharSequence parseText(String description) {
        // null becomes "". An "i:" prefix becomes a LocalizedText of the rest, so "i:title" gives
        // key "title". Anything else is returned unchanged.
        CharSequence id = description;
        if (null == description) {
            id = "";
        } else if (description.startsWith("i:")) {
            id = new LocalizedText(description.substring(2));
        }
        return id;
    }

    public void setTextBundle(String locale) {
        // The first call creates the bundle under data/texts/. Later calls only switch its locale.
        if (null == textBundle) {
            textBundle = new Localizer("data/texts/", locale);
        } else {
            textBundle.setLocale(locale);
        }
    }

    public boolean hasText(String id) {
        // Static check that does not depend on the bundle set here.
        return Localizer.isSupported(id);
    }

    public void schedule(Timer.Task task, float delaySecs) {
        // Runs on libGDX's shared Timer instance.
        Timer.schedule(task, delaySecs);
    }

    protected TextureRegion applyFilter(TextureRegion image, Texture.TextureFilter filter) {
        // The filter is set on the whole texture, so every region sharing it changes too.
        image.getTexture().setFilter(filter, filter);
        return image;
    }

    Object getAsset(String id, Class implementation, AssetLoaderParameters parameters) {
        Object result;
        // An id this cache already requested, or a dependency of one, is fetched from the store
        // instead of being loaded again. For example, an atlas loaded as a skin dependency is
        // reused without being listed.
        if (isRequested(id)) {
            result = assets.getLoaded(id, implementation);
        } else {
            // The id is listed before loading. If loadBlocking throws, it stays listed and
            // dispose() will try to unload it.
            requestedIds.add(id);
            result = assets.loadBlocking(id, implementation, parameters);
        }
        return result;
    }

    public void unloadAsset(String id) {
        if (null != id) {
            // Ids the effect cache accepts are unloaded there. All others leave requestedIds and
            // are unloaded from the store. A null id is ignored.
            if (null != effectCache && effectCache.isCached(id)) {
                effectCache.release(id);
            } else {
                requestedIds.removeValue(id, false);
                assets.unload(id);
            }
        }
    }

    @Override
    public void dispose() {
        if (null != effectCache) {
            effectCache.dispose();
        }
        // Must be null before the loop below. unloadAsset then always takes the branch that
        // removes the id from requestedIds, which is what lets the loop end.
        effectCache = null;

        // each unload removes the first pending entry
        for (; requestedIds.size != 0; unloadAsset((String) requestedIds.get(0))) {
        }
        requestedIds.clear();

        if (null != uiStore) {
            uiStore.clear();
        }
        uiStore = null;
        assets.unregister(this);
        // Only a hint to the JVM to collect the released assets.
        System.gc();
    }

    private MenuStage loadNavData(String json, Class implementation, ObjectMap properties) {
        // Overwrites the shared navParams. Properties only take effect the first time json is
        // loaded, since later calls get the cached stage.
        navParams.type = implementation;
        navParams.properties = properties;
        navParams.context = this;
        return (MenuStage) getAsset(
                "data/navs/" + json,
                MenuStage.class,
                navParams
        );
    }

    private void ensureNavMap() {
        if (null == uiStore) {
            uiStore = new ObjectMap(5);
        }
    }

    private FileHandle resolveClipFile(String name) {
        FileHandle result;
        // The first existing file wins, in soundExtensions order. Without a match the bare name is
        // used, and a missing file then becomes a SilentClip in ClipLoader.
        for (String ext : AssetStore.soundExtensions) {
            if ((result = clipFile(name + ext)).exists()) {
                return result;
            }
        }
        return clipFile(name);
    }

    private boolean isSound(String id) {
        return id.startsWith("s:");
    }

    private String stripPrefix(String id) {
        return id.substring(2);
    }

    private boolean isRequested(String key) {
        boolean isRequested = false;
        if (requestedIds.contains(key, false)) {
            isRequested = true;
        } else {
            for (int i = 0; i < requestedIds.size; i++) {
                Array dependencies = assets.getDependencies(((String[]) requestedIds.items)[i]);
                if (null != dependencies && dependencies.contains(key, false)) {
                    isRequested = true;
                    break;
                }
            }
        }
        return isRequested;
    }

}
