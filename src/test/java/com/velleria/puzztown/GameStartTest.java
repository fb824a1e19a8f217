/*
 * Starts the demo app under Robolectric through a Device that draws frames only when asked. It
 * checks the start-up wiring, the splash, the main-menu panels, the market links, the sound
 * option, the back key, exit and the wide-screen layout. Every test builds a fresh activity, and
 * mainMenu waits out the splash so that taps land on the main panel. Widgets are looked up by name
 * among the stages that take input and are tapped at their middle. Game time moves only in the
 * frames that tap, key and waitFor draw, and the checks read GameApp.instance and the saved prefs.
 */
package com.velleria.puzztown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.velleria.lib.ui.ClickableImage;
import com.velleria.lib.gfx.audio.Clip;
import com.velleria.lib.io.Prefs;
import com.velleria.lib.net.GooglePlayMarket;
import com.velleria.lib.net.Market;
import com.velleria.lib.platform.AppIdentity;
import com.velleria.lib.platform.CrashHandler;
import com.velleria.lib.platform.GameApp;
import com.velleria.puzz.effect.AnimatedBackground;
import com.velleria.puzz.game.DemoPuzzTown;
import com.velleria.puzz.game.GameSettings;

import devicehost.Device;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    /**
     * Each call builds a new demo activity at Device's default 480 by 800 size and sends its log
     * to standard output.
     */
    Device start() throws Exception {
        return new Device(PuzzTownActivity.class, System.out);
    }

    /** The app started, past its splash to the main menu */
    Device mainMenu() throws Exception {
        Device device = start();
        // Four and a half seconds of frames is enough for the splash to finish growing and hand
        // over to the main menu, as the splash test checks.
        device.waitFor(4.5f);
        return device;
    }

    Clip clip(String name) {
        // Builds the asset path under data/clips/ and fetches that Clip from the running game's
        // asset loader.
        return (Clip) GameApp.instance.assetLoader.getLoaded("data/clips/" + name, Clip.class);
    }

    boolean disabled(Device device, String button) throws Exception {
        // Device.find gives null when no visible Button has this name, so a missing button fails
        // with a NullPointerException instead of returning true or false.
        return device.find(button, Button.class).isDisabled();
    }

    @Test
    public void theDemoStartsInPortraitOnTheGrowingSplashWithItsMusic() throws Exception {
        Device device = start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof PuzzTownApplication);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, device.activity.getRequestedOrientation());
        assertTrue(GameApp.instance instanceof DemoPuzzTown);
        assertEquals(Market.Company.Google, GameApp.instance.config.store);
        assertTrue(GameApp.instance.market instanceof GooglePlayMarket);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals(Device.WIDTH, Gdx.graphics.getWidth());
        // The first frame shows the splash at its starting scale of 0, and two seconds of frames
        // bring it to full size.
        device.frame();
        assertEquals(0, device.find("splash", ClickableImage.class).getScaleX(), 0.01f);
        assertTrue(clip("splash").isPlaying());
        device.waitFor(2);
        assertEquals(1, device.find("splash", ClickableImage.class).getScaleX(), 0.01f);
    }

    @Test
    public void theSplashGoesOnToTheMainMenuWithItsMusic() throws Exception {
        Device device = mainMenu();
        assertNull(device.find("splash", Actor.class));
        assertEquals("PLAY", device.find("play", TextButton.class).getText().toString());
        assertNotNull(device.find("bg", AnimatedBackground.class));
        device.waitFor(1.5f); // the menu music starts a second after the main panel
        assertTrue(clip("menu").isPlaying());
    }

    @Test
    public void continueIsOfferedFromASavedLevelOfFive() throws Exception {
        Device device = mainMenu();
        device.tap(device.find("play", Actor.class));
        assertNotNull(device.find("new", Actor.class));
        // With no saved progress, continue is shown but disabled.
        assertTrue(disabled(device, "continue"));

        // Gdx.files is pointed at the app's assets so that Prefs can be written from the test,
        // into the vars file under the puzztown demo data path.
        Gdx.files = new AndroidFiles(RuntimeEnvironment.getApplication().getAssets());
        Prefs vars = new Prefs("vars", new AppIdentity("puzztown", "demo").resolveDataPath(true));
        vars.putInt("top.level", 10);
        vars.save();
        // A new Device first ends the running app, so the restarted game reads the saved top.level
        // of 10.
        device = mainMenu();
        device.tap(device.find("play", Actor.class));
        assertFalse(disabled(device, "continue"));
        device.tap(device.find("continue", Actor.class));
        device.waitFor(1.5f);
        // After continue, the level list is expected to leave continue_2 enabled and continue_3
        // disabled.
        assertFalse(disabled(device, "continue_2"));
        assertTrue(disabled(device, "continue_3"));
    }

    @Test
    public void aboutOpensTheMarketsPages() throws Exception {
        Device device = mainMenu();
        device.tap(device.find("about", Actor.class));
        device.waitFor(1.5f);
        device.tap(device.find("about.web", Actor.class));
        assertEquals("http://www.examplestudio.example", opened(device));
        device.tap(device.find("buyfull", Actor.class));
        assertEquals("market://details?id=com.velleria.puzztown", opened(device));
        device.waitFor(1.5f);
        device.tap(device.find("about", Actor.class)); // buying went back to the main panel
        device.waitFor(1.5f);
        device.tap(device.find("moreapps", Actor.class));
        assertEquals("market://search?q=pub:ExampleStudio", opened(device));
    }

    String opened(Device device) {
        // Takes the next activity Robolectric recorded as started, so each check uses up one
        // intent. A tap that started nothing gives null and fails at getAction.
        Intent intent = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void soundTurnsTheStoredOptionOffAndOn() throws Exception {
        Device device = mainMenu();
        assertTrue(device.find("sound", Button.class).isChecked());
        device.tap(device.find("sound", Actor.class));
        // Read through a fresh GameSettings on the running game, not from the button, so the check
        // covers the option itself.
        assertFalse(new GameSettings(GameApp.instance).isSound());
        assertFalse(clip("menu").isPlaying());
        device.tap(device.find("sound", Actor.class));
        // The wait lets the menu music start again before it is checked.
        device.waitFor(1.5f);
        assertTrue(new GameSettings(GameApp.instance).isSound());
        assertTrue(clip("menu").isPlaying());
    }

    @Test
    public void backStepsBackAPanelAndLeavesFromTheMainOne() throws Exception {
        Device device = mainMenu();
        device.tap(device.find("play", Actor.class));
        device.waitFor(1.5f);
        device.key(KeyEvent.KEYCODE_BACK);
        // Back from the play panel returns to the main one, where exit is shown again.
        device.waitFor(0.5f);
        assertNotNull(device.find("exit", Actor.class));
        AdsLog ads = new AdsLog();
        // The log replaces the game's ads only now, so it records just what leaving the app does:
        // a single hide.
        GameApp.instance.ads = ads;
        device.key(KeyEvent.KEYCODE_BACK);
        assertTrue(device.isFinishing());
        assertEquals("[hide]", ads.toString());
    }

    @Test
    public void exitEndsTheActivity() throws Exception {
        Device device = mainMenu();
        device.tap(device.find("exit", Actor.class));
        assertTrue(device.isFinishing());
    }

    @Test
    public void aWideScreenGetsTheLargerFontPaddedButtonsAndALargerLogo() throws Exception {
        // At 1080 pixels wide, the play font and the puzz2 logo are expected at scale 1080 / 716,
        // about 1.51.
        Device device = new Device(PuzzTownActivity.class, System.out, 1080, 1920);
        device.waitFor(4.5f);
        TextButton play = device.find("play", TextButton.class);
        assertEquals(1080 / 716f, play.getStyle().font.getScaleX(), 0.01f);
        // The button's left padding is expected to equal the width of one space in its scaled
        // font.
        assertEquals(play.getStyle().font.getBounds(" ").width, play.getStyle().up.getLeftWidth(), 0.01f);
        assertEquals(1080 / 716f, device.find("puzz2", ClickableImage.class).getScaleX(), 0.01f);
    }
}
