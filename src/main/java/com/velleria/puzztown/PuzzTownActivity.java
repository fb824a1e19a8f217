/*
 * Android activity that locks portrait mode, creates the game and sets its market, enables the
 * config and passes everything to PlatformInitializer with a crash reporter.
 */
package com.velleria.puzztown;

import android.content.pm.ActivityInfo;

import com.velleria.lib.crash.bugsense.BugSenseReporter;
import com.velleria.lib.platform.BaseActivity;
import com.velleria.lib.platform.PlatformInitializer;
import com.velleria.puzz.game.PuzzTown;

public class PuzzTownActivity extends BaseActivity {
	
	public PuzzTown game;

	@Override
	public PlatformInitializer createDelegate() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		game = GameFactory.createGame(this);
		MarketConfig.configureMarket(game);
		// isComplete counts level 5 as complete only while this flag is true.
		game.config.enabled = true;
		return new PlatformInitializer(game, this, 
				new BugSenseReporter(this, "YOUR_API_KEY", false)); 
	}

}
