package com.velleria.lib.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.badlogic.gdx.Gdx;
import com.velleria.lib.gfx.render.GfxState;
import com.velleria.lib.platform.game.time.GameTimer;
import com.velleria.lib.scene.model.Actor2;

import devicehost.Device;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    @Test
    public void theActivityStartsTheGameAndDrivesItsScreenEveryFrame() throws Exception {
        Device device = new Device(TestActivity.class, System.out);
        TestActivity.Game game = ((TestActivity) device.activity).game;
        assertSame(game, GameApp.instance);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals(Device.WIDTH, GameApp.width);
        assertSame(Gdx.gl10, Actor2.gl);
        assertTrue(Actor2.lightingEnabled && !GfxState.useShaders);
        device.waitFor(0.5f);
        assertTrue(game.root.frames >= 10);
        assertTrue(GameTimer.time > 0);
        assertEquals(GameTimer.time, game.timer.value * GameTimer.speed, 1e-3f);
    }

    @Test
    public void noticesShowOnlyWhileTheWindowHasFocus() throws Exception {
        Device device = new Device(TestActivity.class, System.out);
        device.activity.onWindowFocusChanged(false);
        GameApp.instance.notifier.showToast("hidden", false);
        device.activity.onWindowFocusChanged(true);
        GameApp.instance.notifier.showToast("shown", true);
        device.frame();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
    }
}
