/*
 * Disposing a RenderResources and a DebugDrawer that never created anything must not throw.
 */
package com.velleria.lib.gfx.render;

import org.junit.Test;

public class RenderResourcesTest {

    @Test
    public void partsThatWereNeverMadeAreSkippedOnDispose() {
        new RenderResources().dispose();
        new DebugDrawer().dispose();
    }
}
