/*
 * Extends the library's asset cache with the game's own lookups. Levels are loaded by name through
 * the game's entity factory, images come from four named atlases, and menu stages are built by
 * clearing the navigation table, filling it with named skins, sounds, images and actions, then
 * asking for a stage by key. Sound clips live in fields that the load methods fill and the play
 * methods read, so each play method needs its load method to have run first. The render layer and
 * the settings are built on first request and released in dispose.
 */
package com.velleria.puzz.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.velleria.lib.scene.model.CompositeActor;
import com.velleria.lib.gfx.audio.Clip;
import com.velleria.lib.gfx.audio.SoundClip;
import com.velleria.lib.gfx.render.PhysicsRenderLayer;
import com.velleria.lib.loader.AssetCache;
import com.velleria.lib.net.Market;
import com.velleria.lib.platform.GameApp;
import com.velleria.lib.ui.Banner;
import com.velleria.lib.ui.MenuStage;
import com.velleria.lib.ui.NoteItem;
import com.velleria.lib.ui.actions.ActionProvider;
import com.velleria.lib.ui.transition.ActionFactory;
import com.velleria.lib.ui.transition.ActorAction;
import com.velleria.puzz.effect.AnimatedBackground;
import com.velleria.puzz.effect.EffectFactory;
import com.velleria.puzz.effect.PictureWidget;
import com.velleria.puzz.effect.TintedDrawable;
import com.velleria.puzz.game.GameSettings;
import com.velleria.puzz.game.PuzzTown;
import com.velleria.puzz.game.UiHelper;
import com.velleria.puzz.world.Level;

/**
 * Loads the levels, textures, sounds and menu stages of the game.
 */
public class Assets extends AssetCache {
    /**
     * Kept for createEntityFactory, the market check in createMainMenu and GameSettings construction.
     */
    private final PuzzTown game;

    /**
     * Level from the most recent loadScene call; null until a level has been loaded.
     */
    private Level level;
    /**
     * Built on the first getSettings call, then disposed and set back to null in dispose.
     */
    private GameSettings settings;
    /**
     * Made once by getBoxScene from the game's entity factory, then disposed and set back to null
     * in dispose.
     */
    private PhysicsRenderLayer boxScene;

    /**
     * Each clip field stays null until the load method that assigns it runs, and the play methods
     * use it without a null check.
     */
    private Clip splashMusic;
    private Clip menuMusic;
    private Clip menuButtonSound;
    private Clip menuPageSound;
    private Clip pickSound;
    private Clip dropHitSound;
    private Clip dropMissSound;
    private Clip ambientMusic;
    private Clip explodeSound;
    private Clip winSound;
    private Clip looseSound;
    private Clip ambientMusic2;
    private Clip forestSound;
    private Clip ambientMusic3;
    private Clip tornadoSound;

    public Assets(PuzzTown game) {
        super(game);
        this.game = game;
    }

    // Level

    public Level getLevel() {
        return level;
    }

    public CompositeActor loadScene(String file) {
        // The cast relies on the factory from createEntityFactory returning this package's Level
        // from createScene. The level is kept for getLevel, and the same file name is used again
        // as the key for findLevel.
        level = (Level) loadBgoModel(file, game.createEntityFactory(), game);
        level.updateAll();
        return level.findLevel(file);
    }

    public CompositeActor loadLevelNumber(int number) {
        return loadLevelByName(levelKey(number));
    }

    private CompositeActor loadLevelByName(String name) {
        return loadScene(name);
    }

    private String levelKey(int number) {
        // The key is a fixed prefix followed by the number, so 3 gives "l.3".
        return "l." + number;
    }

    // UI

    public Skin getSkin() {
        // Every call goes through UiHelper.loadSkin; createWebMenu fetches it once and reuses it
        // for the skin entry and the demo banner.
        return UiHelper.loadSkin(this);
    }

    // game icon images

    public TextureRegion getClockIcon() {
        // Some regions get linear filtering through applyFilter; the others, such as the buttons
        // and checkers, are returned as the atlas holds them.
        return applyFilter(findGameRegion("clock"), Texture.TextureFilter.Linear);
    }

    public TextureRegion getAidIcon() {
        return applyFilter(findGameRegion("aid"), Texture.TextureFilter.Linear);
    }

    public TextureAtlas.AtlasRegion getCancelButton() {
        return findGameRegion("cancel");
    }

    public TextureAtlas.AtlasRegion getContinueButton() {
        return findGameRegion("continue");
    }

    // menu atlas images

    public TextureRegion getSplashImage() {
        return findSplashRegion("splash");
    }

    public TextureRegion getLogoImage() {
        return applyFilter(findMenuRegion("logo"), Texture.TextureFilter.Linear);
    }

    public TextureRegion getCheckersImage() {
        return findMenuRegion("checkers");
    }

    public TextureAtlas.AtlasRegion getStainsImage() {
        return findMenuRegion("stains-noise");
    }

    public TextureRegion getDrodoLogoImage() {
        return applyFilter(findSplashRegion("drodologo-v"), Texture.TextureFilter.Linear);
    }

    public TextureRegion getLibgdxImage() {
        return applyFilter(findSplashRegion("libgdx"), Texture.TextureFilter.Linear);
    }

    public TextureRegion getBannerImage() {
        return findBannerRegion("banner");
    }

    /**
     * The four find methods differ only in the atlas name passed to loadAtlasRegion: menu, game,
     * splash or banner.
     */
    protected AtlasRegion findMenuRegion(String name) {
        return loadAtlasRegion("menu", name);
    }

    protected AtlasRegion findGameRegion(String name) {
        return loadAtlasRegion("game", name);
    }

    protected AtlasRegion findSplashRegion(String name) {
        return loadAtlasRegion("splash", name);
    }

    protected AtlasRegion findBannerRegion(String name) {
        return loadAtlasRegion("banner", name);
    }

    // UI elements

    public AnimatedBackground createBackground() {
        return new AnimatedBackground(this, "background", getSkin());
    }

    public TintedDrawable createBanner() {
        return new TintedDrawable(getBannerImage());
    }

    public PictureWidget createContinueButton(ClickListener listener) {
        return createButton(getContinueButton(), PuzzTown.greenColor, 0.6f, listener);
    }

    public PictureWidget createCancelButton(ClickListener listener) {
        return createButton(getCancelButton(), PuzzTown.redColor, 0.6f, listener);
    }

    /**
     * A null listener leaves the widget without a click handler, which createMessage uses. The
     * pulse action gets 1, mag and mag - 0.3 as arguments, so the 0.6 used by the continue and
     * cancel buttons gives 0.6 and 0.3.
     */
    public PictureWidget createButton(AtlasRegion region, Color c, float mag, ClickListener listener) {
        PictureWidget b = new PictureWidget(region, getSkin());
        if (listener != null) b.addListener(listener);
        b.getImage().addAction(EffectFactory.createPulseAction(1, mag, mag - 0.3f));
        b.getImage().setColor(c);
        return b;
    }

    // UI stages

    public MenuStage createMainMenu() {
        // clearNavs empties the table first, so entries from another menu builder do not carry
        // over into this stage.
        clearNavs();
        putNav("skin", getSkin());
        // Loading the page and click sounds here also refreshes the clip fields, because the load
        // methods assign the field as they return it.
        putNav("play.page", ActionProvider.clip(loadMenuPageSound()));
        putNav("play.click", ActionProvider.clip(loadMenuButtonSound()));
        putNav("fade", ActionFactory.fadeIn(1.0f));
        putNav("logo", getDrodoLogoImage());
        putNav("libgdx", getLibgdxImage());
        putNav("puzz", getLogoImage());
        putNav("splash", getSplashImage());
        putNav("background", createBackground());
        putNav("t1", new ActorAction());
        // The stage key depends on the configured store: one store value selects main.score.menu,
        // and every other value selects main.menu.
        return getNav(game.config.store == Market.Company.Amazon ? "main.score.menu" : "main.menu");
    }

    public MenuStage createGameMenu() {
        clearNavs();
        putNav("skin", getSkin());
        putNav("play.page", ActionProvider.clip(loadMenuPageSound()));
        putNav("play.click", ActionProvider.clip(loadMenuButtonSound()));
        putNav("puzz", getLogoImage());
        putNav("background", createBackground());
        return getNav("game.menu");
    }

    public Banner createMessage(CharSequence message) {
        clearNavs();
        putNav("skin", getSkin());
        putNav("background", createBanner());
        PictureWidget continueButton = createContinueButton(null);
        // Puts the button flush with the right screen edge using its scaled width. On an 800 pixel
        // wide screen, a 100 pixel button at scale 0.6 sits at x = 740, y = 0.
        continueButton.setPosition(Gdx.graphics.getWidth() - continueButton.getWidth() * continueButton.getScaleX(), 0);
        putNav("nextpage", continueButton);
        // The label area is the screen size less 10 pixels in each direction.
        return buildLabel("banner", message, null,
                Gdx.graphics.getWidth() - 10, Gdx.graphics.getHeight() - 10,
                0, 0, 0, 0, 3, 1);
    }

    public MenuStage createWebMenu() {
        // The skin is fetched once and shared by the skin entry and the demo banner.
        Skin s = getSkin();
        clearNavs();
        putNav("skin", s);
        putNav("play.page", ActionProvider.clip(loadMenuPageSound()));
        putNav("play.click", ActionProvider.clip(loadMenuButtonSound()));
        putNav("puzz", getLogoImage());
        putNav("background", createBackground());
        putNav("demobanner", createDemoBanner(s));
        return getNav("web.menu");
    }

    public NoteItem createDemoBanner(Skin s) {
        NoteItem messageLabel = new NoteItem("demobanner", 0, null,
                Gdx.graphics.getWidth() - 10, Gdx.graphics.getHeight() - 10,
                0, 0, 0, 0, 1, 1, null, this, s);
        // The banner text comes from parseText with the demo key, not from a literal string.
        messageLabel.setLabelText(parseText("i:demo"));
        return messageLabel;
    }

    // SFX

    public Clip loadMenuButtonSound() {
        // Assigns the field and returns the same clip, so the menu builders can wrap it in an
        // action.
        return menuButtonSound = loadClip("s:menu-button");
    }

    public Clip loadMenuPageSound() {
        return menuPageSound = loadClip("s:menu-page");
    }

    /**
     * Loads the menu button and page sounds along with the music.
     */
    public void loadMenuMusic() {
        menuMusic = loadClip("m:menu");
        loadMenuButtonSound();
        loadMenuPageSound();
    }

    public void loadSplashMusic() {
        // Chains into loadMenuMusic, so one call readies splash music, menu music and both menu
        // sounds.
        splashMusic = loadClip("m:splash");
        loadMenuMusic();
    }

    public void loadSuspenseSounds() {
        suspenseSound = loadClip("s:suspense");
        suspense3Sound = loadClip("s:suspense-3");
        forestSound = loadClip("s:forest");
        ambientMusic3 = loadClip("m:ambient-3");
        // Sets tornadoSound from the m: key, while loadGameSounds sets it from the s: key through
        // reloadTornadoSound. Whichever ran last decides what playTornadoSound loops and what
        // stopTornadoSound finishes.
        tornadoSound = loadClip("m:tornado");
    }

    public void loadAmbientMusic2() {
        ambientMusic2 = loadClip("m:ambient-2");
    }

    public void loadOhohSound() {
        ohohSound = loadClip("s:ohoh");
    }

    public void loadYeahSound() {
        yeahSound = loadClip("s:yeah");
    }

    public void loadGameSounds() {
        pickSound = loadClip("s:pick");
        dropHitSound = loadClip("s:drop-hit");
        dropMissSound = loadClip("s:drop-miss");
        reloadTornadoSound();
        explodeSound = loadClip("s:explode");
        winSound = loadClip("s:win");
        looseSound = loadClip("s:loose");
        ambientMusic = loadClip("m:ambient");
        alarmMusic = loadClip("m:alarm");
    }

    public void loadCelebrationSounds() {
        partyMusic = loadClip("m:party");
        fireworkSound = loadClip("s:firework2m");
    }

    public void playSplashMusic() {
        // Plays at once at full volume, unlike menu music, which goes through playLater.
        splashMusic.playWithVolume(1.0f);
    }

    public void playMenuMusic() {
        playLater(menuMusic, 1.0f);
    }

    public void playPickSound() {
        pickSound.playWithVolumeAndPitch(1.0f, 1.0f);
    }

    public void playDropHitSound() {
        // Hit and miss drops share full volume and a pitch argument of 0.2; the pick sound uses
        // 1.0 for both.
        dropHitSound.playWithVolumeAndPitch(1.0f, 0.2f);
    }

    public void playDropMissSound() {
        dropMissSound.playWithVolumeAndPitch(1.0f, 0.2f);
    }

    public Clip playAmbientMusic() {
        return playLater(ambientMusic, 2.0f);
    }

    public void playTornadoSound() {
        // Loops until stopTornadoSound calls finish on the same clip.
        tornadoSound.loopWithVolume(1.0f);
    }

    public void stopTornadoSound() {
        tornadoSound.finish();
    }

    public void playExplodeSound() {
        explodeSound.playWithVolume(0.8f);
    }

    public void playWinSound() {
        winSound.play();
    }

    public void playLooseSound() {
        looseSound.play();
    }

    public void playAlarmMusic() {
        alarmMusic.loop();
    }

    public Clip playAmbientMusic3() {
        return playLater(ambientMusic3, 1.0f);
    }

    /**
     * Set by loadSuspenseSounds; suspense3Sound is the looped clip whose pitch can change while it
     * plays.
     */
    private Clip suspenseSound;
    /**
     * Instance id returned by the last loop started in playSuspenseSound.
     */
    private long loopId;
    private Clip suspense3Sound;

    public void playSuspense() {
        suspenseSound.play();
    }

    public Clip playSuspenseSound() {
        // With sound disabled no loop starts and loopId is left unchanged; the clip is returned
        // either way.
        if (GameApp.instance.config.soundEnabled) {
            // Loops the underlying sound at volume 0.6, pitch 1 and centre pan, and keeps the id
            // so that setSuspensePitch can retune this one playing instance.
            loopId = ((SoundClip) suspense3Sound).getSound().loop(0.6f, 1.0f, 0.0f);
        }
        return suspense3Sound;
    }

    /**
     * Changes the pitch of the instance started by playSuspenseSound through the stored loopId.
     * Like that method, it needs suspense3Sound to be a SoundClip for the cast to succeed.
     */
    public Clip setSuspensePitch(float p) {
        ((SoundClip) suspense3Sound).getSound().setPitch(loopId, p);
        return suspense3Sound;
    }

    public void playForestSound() {
        forestSound.playWithVolume(0.3f);
    }

    public void stopForestSound() {
        forestSound.finish();
    }

    public Clip playAmbientMusic2() {
        return playLater(ambientMusic2, 1.0f);
    }

    private Clip alarmMusic;

    private Clip ohohSound;
    private Clip yeahSound;

    public void playOhohSound() {
        // The short voice sounds go through playOnceLater, while the music goes through playLater.
        playOnceLater(ohohSound, 1.0f);
    }

    public void playYeahSound() {
        playOnceLater(yeahSound, 1.0f);
    }

    private Clip partyMusic;
    private Clip fireworkSound;

    public void playFireworkSound() {
        fireworkSound.playWithVolume(0.3f);
    }

    public Clip playPartyMusic() {
        // Party music gets a 6.0 argument to playLater, the largest used here; ambient music uses
        // 2.0 and the others use 1.0.
        return playLater(partyMusic, 6.0f);
    }

    public PhysicsRenderLayer getBoxScene(BoundingBox bounds) {
        // Built only on the first call. Later calls return the same layer and ignore their bounds
        // argument until dispose resets the field.
        if (boxScene == null) {
            boxScene = game.createEntityFactory().createRenderLayer();
            // Border 1 is the bounds widened by 2 units on each side, and border 2 is the bounds
            // themselves, passed as min x, max y, max x, min y. For x 0..10 and y 0..8 this gives
            // (-2, 10, 12, -2) and (0, 8, 10, 0). Their colours are set in createRenderLayer.
            boxScene.buffer.setBorderFromCorner(1, bounds.min.x - 2, bounds.max.y + 2, bounds.max.x + 2, bounds.min.y - 2);
            boxScene.buffer.setBorderFromCorner(2, bounds.min.x, bounds.max.y, bounds.max.x, bounds.min.y);
            // Places the layer at the top of the bounds in z.
            boxScene.body.position.z = bounds.max.z;
        }
        return boxScene;
    }

    private void reloadTornadoSound() {
        tornadoSound = loadClip("s:tornado");
    }

    public GameSettings getSettings() {
        if (settings == null)
            settings = new GameSettings(game);
        return settings;
    }

    @Override
    public void dispose() {
        // The cache disposes first. Nulling the fields lets getBoxScene and getSettings rebuild
        // after dispose.
        super.dispose();
        if (boxScene != null)
            boxScene.dispose();
        boxScene = null;
        if (settings != null)
            settings.dispose();
        settings = null;
    }
}
