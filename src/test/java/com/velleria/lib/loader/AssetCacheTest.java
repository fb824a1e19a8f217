/*
 * Exercises AssetCache on a Robolectric device. It covers clip loading and playback control,
 * reference-counted effects, text wrapping with a skin font, and building a menu from its file.
 */
package com.velleria.lib.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.gfx.audio.MusicClip;
import com.velleria.lib.gfx.audio.SilentClip;
import com.velleria.lib.gfx.audio.SoundClip;
import com.velleria.lib.platform.GameApp;
import com.velleria.lib.platform.TestActivity;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.lib.ui.MenuStage;
import com.velleria.lib.ui.actions.ActionProvider;

import devicehost.Device;

@RunWith(RobolectricTestRunner.class)
public class AssetCacheTest {

    @Test
    public void clipsLoadAsSoundsOrMusicOnceEachAndMissingOnesAreSilent() throws Exception {
        new Device(TestActivity.class, System.out);
        AssetCache cache = new AssetCache(GameApp.instance);
        // The prefix picks the kind: s loads a sound and m loads a music clip.
        assertTrue(cache.loadClip("s:pick") instanceof SoundClip);
        assertTrue(cache.loadClip("m:menu") instanceof MusicClip);
        assertSame(cache.loadClip("m:menu"), cache.loadClip("m:menu"));
        // A missing clip yields a SilentClip instead of failing.
        assertTrue(cache.loadClip("s:no-such-clip") instanceof SilentClip);
        // Sound is switched on before looping so the music can play.
        GameApp.instance.config.soundEnabled = true;
        cache.loadClip("m:menu").loop();
        assertTrue(cache.loadClip("m:menu").isPlaying());
        GameApp.instance.assetLoader.pauseClips();
        assertTrue(!cache.loadClip("m:menu").isPlaying());
        GameApp.instance.assetLoader.resumeClips();
        assertTrue(cache.loadClip("m:menu").isPlaying());
        // Here updateClips stops the looping music.
        cache.updateClips();
        assertTrue(!cache.loadClip("m:menu").isPlaying());
        cache.dispose();
        // Dispose unloads the menu clip, which is kept under data/clips.
        assertTrue(!GameApp.instance.assetLoader.isLoaded("data/clips/menu"));
    }

    @Test
    public void anEffectIsUnloadedWhenItsLastUseIsReleased() throws Exception {
        new Device(TestActivity.class, System.out);
        AssetCache cache = new AssetCache(GameApp.instance);
        cache.loadEffect("spark", true);
        cache.loadEffect("spark", true);
        // Two loads count as two uses. So the first release keeps the effect loaded, and the
        // second unloads it.
        cache.unloadAsset("data/emitters/spark");
        assertTrue(GameApp.instance.assetLoader.isLoaded("data/emitters/spark"));
        cache.unloadAsset("data/emitters/spark");
        assertTrue(!GameApp.instance.assetLoader.isLoaded("data/emitters/spark"));
        cache.dispose();
    }

    @Test(timeout = 60000)
    public void textIsCutAtItsBoxWidthAndEachPageHoldsALine() throws Exception {
        new Device(TestActivity.class, System.out);
        BitmapFont font = new AssetCache(GameApp.instance).loadSkin("uiskin", "skin").getFont("default");
        float letter = font.getBounds("m").width;
        // The box fits three and a half letters, so six m's break into two lines of three. A
        // height of 1 fits one line per page.
        Array pages = ModelUtils.wrapText("mmmmmm", null, letter * 3.5f, 1, font); // lower than a line
        assertEquals("[mmm, mmm]", pages.toString());
    }

    @Test
    public void aMenuFileIsBuiltWithTheVariablesPutForIt() throws Exception {
        new Device(TestActivity.class, System.out);
        AssetCache cache = new AssetCache(GameApp.instance);
        cache.setTextBundle("english");
        // The variables the menu file refers to are put before getNav builds it.
        cache.putNav("skin", cache.loadSkin("uiskin", "skin"));
        cache.putNav("play.page", ActionProvider.clip(cache.loadClip("s:menu-page")));
        cache.putNav("play.click", ActionProvider.clip(cache.loadClip("s:menu-button")));
        cache.putNav("puzz", cache.loadAtlasRegion("menu", "logo"));
        cache.putNav("background", new Actor());
        MenuStage menu = cache.getNav("game.menu");
        menu.updateAndDraw(0.1f);
        assertTrue(menu.isCurrent("main"));
        // Showing the page that is already current keeps it current, with its buttons still on the
        // stage.
        menu.showNamed("main"); // shown already
        menu.updateAndDraw(0.1f);
        assertNotNull(menu.findButton("play").getStage());
        assertNotEquals("UNDEF", menu.findButton("play").getText().toString()); // its caption resolves
        assertNotNull(menu.findImage("puzz2"));
        // A second load returns the cached stage.
        assertSame(menu, cache.loadNav("game.menu", null)); // loaded once
    }
}
