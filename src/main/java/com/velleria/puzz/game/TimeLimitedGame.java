/*
 * Player state that charges gold for time used on the countdown and resets gold to 3600.
 */
package com.velleria.puzz.game;

import com.velleria.lib.platform.PlayerState;

public class TimeLimitedGame extends PlayerState {

	public TimeLimitedGame(int startLevel, int startGold) {
		super(startLevel, startGold);
	}
	
	public void setTimeLimit(PuzzMatch match) {
		int time = 120;
		// For 45.7 seconds left, the charge is (int)(120 - 45.7) = 74 gold.
		loseGold((int) (time - 
				match.countdown.getTimer().getTime()));
	}
	
	@Override
	public void reset() {
		super.reset();
		gold = 3600;
	}

}
