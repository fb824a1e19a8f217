/*
 * Every call returns a new DemoPuzzTown, whatever arguments are passed.
 */
package com.velleria.puzztown;

import com.velleria.puzz.game.DemoPuzzTown;
import com.velleria.puzz.game.PuzzTown;

public class GameFactory {

	public static PuzzTown createGame(Object... params) {
		return new DemoPuzzTown();
	}
	
}
