/*
 * Builds a PuzzTown game, applies the market settings and enables its config. It then hands the
 * game, this activity and a BugSense reporter keyed "none" to a PlatformInitializer, the same way
 * the demo activity starts.
 */
package com.velleria.puzztown;

import com.velleria.lib.crash.bugsense.BugSenseReporter;
import com.velleria.lib.platform.PlatformInitializer;
import com.velleria.puzz.game.PuzzTown;

/** The full game, which GameFactory never builds, started as PuzzTownActivity starts the demo. */
public class FullGameActivity extends PuzzTownActivity {

    @Override
    public PlatformInitializer createDelegate() {
        game = new PuzzTown();
        MarketConfig.configureMarket(game);
        game.config.enabled = true;
        return new PlatformInitializer(game, this, new BugSenseReporter(this, "none", false));
    }
}
