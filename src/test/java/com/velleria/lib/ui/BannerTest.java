/*
 * Builds a banner through the asset cache from a skin, a background and a next-page button. It
 * then turns the pages by calling the button's check handler directly, frame by frame, until the
 * last page is selected.
 */
package com.velleria.lib.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.velleria.lib.loader.AssetCache;
import com.velleria.lib.platform.GameApp;
import com.velleria.lib.platform.TestActivity;

import devicehost.Device;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void aMessageIsSplitIntoPagesThatTheNextButtonTurnsToTheLast() throws Exception {
        // The device is made only for its side effect of starting the game that GameApp.instance
        // then points to.
        new Device(TestActivity.class, System.out);
        AssetCache cache = new AssetCache(GameApp.instance);
        // The named parts are registered before buildLabel is called; the next button is also kept
        // in a variable so the test can press it.
        cache.putNav("skin", cache.loadSkin("uiskin", "skin"));
        cache.putNav("background", new TextureRegionDrawable(cache.loadAtlasRegion("banner", "banner")));
        NamedImageButton next = new NamedImageButton(cache.loadSkin("uiskin", "skin"));
        cache.putNav("nextpage", next);
        Banner banner = cache.buildLabel("banner", "One page.\fAnother page.", null, 400, 700, 0, 0, 0, 0, 3, 1);
        // After the first frame, the page named note0 is the current one.
        banner.updateAndDraw(0.1f);
        assertTrue(banner.isCurrent("note0"));
        for (int page = 1; page <= 2; page++) {
            assertFalse(banner.isLastSelected());
            banner.onChecked(next); // as a click on it does
            // Three frames of 0.1 s after each press let the page turn play out before the next
            // check; the test expects the last page after two presses.
            for (int i = 0; i < 3; i++) banner.updateAndDraw(0.1f);
        }
        assertTrue(banner.isLastSelected());
    }
}
