/*
 * The libGDX application: create fills the static screen flags and size, picks the store's market,
 * sets up graphics state and the statics shared by actors and the renderer, then resets the clock
 * and creates and shows the root screen. Each frame the clock advances first and its delta is
 * copied to those statics before the screen renders. Pause, resume and dispose pass through to the
 * screen, with graphics resources released after it pauses and rebuilt before it resumes.
 */
package com.velleria.lib.platform;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.velleria.lib.ads.Ads;
import com.velleria.lib.ads.DummyAds;
import com.velleria.lib.bgo.render.Renderer;
import com.velleria.lib.gfx.render.GfxState;
import com.velleria.lib.input.InputManager;
import com.velleria.lib.loader.AssetStore;
import com.velleria.lib.net.AmazonMarket;
import com.velleria.lib.net.GooglePlayMarket;
import com.velleria.lib.net.Market;
import com.velleria.lib.net.SamsungMarket;
import com.velleria.lib.net.UrlOpener;
import com.velleria.lib.platform.game.time.GameTimer;
import com.velleria.lib.scene.model.Actor2;

import gameservices.Leaderboard;
import gameservices.OnlineServices;

/**
 * The game: its configuration, frame clock and platform services, and the root screen that it creates and drives
 * through the application lifecycle.
 */
public abstract class GameApp implements ApplicationListener {

    /** The running game */
    public static GameApp instance;
    public static boolean isMobile, isAndroid;
    /** Screen size in pixels */
    public static int width, height;

    public final Settings config = new Settings(this);
    /** Frame clock, advanced once per frame before the screen renders */
    public final GameTimer timer = new GameTimer();
    public final AppIdentity appInfo;
    public final UrlOpener browser = new UrlOpener();
    public Market market;
    public Ads ads = new DummyAds();
    /** Platform notices and keyboard; set by the platform */
    public Notifier notifier;
    public Input vibrator;
    public AssetStore assetLoader;
    /** Holds the language the game starts in */
    public final PlayerName playerName = new PlayerName();
    /** Online services: the store's leaderboard, and the game service's, which is not signed in */
    public final OnlineServices billing = new OnlineServices(new Leaderboard());
    public final OnlineServices services = new OnlineServices(null);

    private BaseScreen2 screen;

    public GameApp() {
        instance = this;
        // getTitle and getAssetPrefix run from this constructor, so overrides of them must not
        // rely on a subclass's own fields, which are not yet set.
        appInfo = new AppIdentity(getTitle(), getAssetPrefix());
    }

    public String getTitle() {
        // For example a class named PuzzTown gives puzztown.
        return getClass().getSimpleName().toLowerCase();
    }

    /** Variant of the app, "" for the full version */
    protected String getAssetPrefix() {
        return "";
    }

    /** The root screen of the game */
    public abstract BaseScreen2 createScreen();

    @Override
    public void create() {
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        isAndroid = Gdx.app.getType() == ApplicationType.Android;
        isMobile = isAndroid || Gdx.app.getType() == ApplicationType.iOS;
        vibrator = Gdx.input;
        // Amazon and Samsung get their own markets; any other store falls back to Google Play.
        market = config.store == Market.Company.Amazon ? new AmazonMarket(this)
                : config.store == Market.Company.Samsung ? new SamsungMarket(this) : new GooglePlayMarket(this);
        assetLoader = new AssetStore();

        // GfxState is set up first, since the lines after it read its shader and flags.
        GfxState.init();
        Actor2.app = this;
        Actor2.input = Gdx.input;
        Actor2.gl = Renderer.gl = Gdx.gl10;
        Actor2.assets = Renderer.context = GfxState.activeShader;
        // The shader path, and the fixed-function one with GL lighting
        Actor2.depthTest = GfxState.useShaders;
        // With shaders, depth testing is on and GL lighting off; without them, the fixed pipeline
        // lights the scene.
        Actor2.lightingEnabled = Renderer.fixedPipeline = !GfxState.useShaders;

        // The clock is reset before the screen exists, so its first frame starts from zero.
        timer.reset();
        screen = createScreen();
        screen.create();
        screen.onShow();
    }

    @Override
    public void resize(int width, int height) {
        GameApp.width = width;
        GameApp.height = height;
        screen.resize(width, height);
    }

    @Override
    public void render() {
        timer.update(Gdx.graphics.getDeltaTime());
        // Actors and the renderer read this frame's delta from their statics, so it must be set
        // before the screen renders.
        Actor2.frameTime = Renderer.deltaTime = timer.delta;
        screen.render();
    }

    @Override
    public void pause() {
        screen.pause();
        // Released after the screen pauses, so it can still use them; resume rebuilds them before
        // the screen resumes.
        GfxState.releaseResources();
    }

    @Override
    public void resume() {
        GfxState.recreate();
        screen.resume();
    }

    @Override
    public void dispose() {
        screen.dispose();
        InputManager.dispose();
        assetLoader.dispose();
        GfxState.dispose();
    }

    /** Ends the application */
    public void exit() {
        Gdx.app.exit();
    }
}
