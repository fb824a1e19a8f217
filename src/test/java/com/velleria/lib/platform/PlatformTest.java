/*
 * Checks that the game's notifier drops a notice raised while the activity's window has no focus,
 * and shows one raised after focus returns.
 */
package com.velleria.lib.platform;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import devicehost.Device;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    @Test
    public void noticesShowOnlyWhileTheWindowHasFocus() throws Exception {
        Device device = new Device(TestActivity.class, System.out);
        device.activity.onWindowFocusChanged(false);
        GameApp.instance.notifier.showToast("hidden", false);
        device.activity.onWindowFocusChanged(true);
        GameApp.instance.notifier.showToast("shown", true);
        device.frame();
        // A total of one toast shows that the notice raised without focus was dropped and not
        // merely held until the frame.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
    }
}
