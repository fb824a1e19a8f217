/*
 * Checks a StoreRegistry under a test folder. It saves its stores on dispose, fills new stores
 * from the listener's defaults, and replaces a file it cannot read.
 */
package com.velleria.lib.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.velleria.lib.platform.TestActivity;

import devicehost.Device;

@RunWith(RobolectricTestRunner.class)
public class StoreRegistryTest {

    final StoreListener defaults = new StoreListener() {
        @Override
        public void onStoreOpened(StoreRegistry owner, Prefs store) {
            // Defaults apply only to stores whose file name matches opt*, so options gets sound on
            // and vars gets nothing.
            if (store.isFileName("opt*")) store.putBoolean("sound", true);
        }
    };

    StoreRegistry registry() {
        StoreRegistry registry = new StoreRegistry("puzztown-test/");
        registry.setListener(defaults);
        return registry;
    }

    @Test
    public void storesAreSavedAndReadBack() throws Exception {
        new Device(TestActivity.class, System.out);
        StoreRegistry registry = registry();
        assertTrue(registry.getStore("options").getBoolean("sound")); // defaults of a missing store
        registry.getStore("options").putBoolean("sound", false);
        registry.getStore("vars").putInt("top.level", 10);
        // Dispose writes the stores out for the second registry below to read.
        registry.dispose();

        StoreRegistry again = registry();
        assertEquals(false, again.getStore("options").getBoolean("sound"));
        assertEquals(10, again.getStore("vars").getInt("top.level"));
    }

    @Test
    public void anUnreadableStoreStartsAgainFromItsDefaults() throws Exception {
        new Device(TestActivity.class, System.out);
        // A plain string in place of a store makes the file unreadable as one.
        DIO.saveFile("puzztown-test/options", "not a store");
        assertEquals(true, registry().getStore("options").getBoolean("sound"));
        // Afterwards the store file holds a Prefs again.
        assertTrue(DIO.loadFile("puzztown-test/options") instanceof Prefs);
    }
}
