/*
 * Sets the game's config store field to the market company constant this build uses.
 */
package com.velleria.puzztown;

import com.velleria.lib.net.Market;
import com.velleria.puzz.game.PuzzTown;

public class MarketConfig {

	public static void configureMarket(PuzzTown game) {
		game.config.store = Market.Company.Google;
	}

}
