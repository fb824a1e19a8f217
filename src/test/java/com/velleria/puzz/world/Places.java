/*
 * Returns a new Vector2 built from the world position of the piece's end anchor.
 */
package com.velleria.puzz.world;

import com.badlogic.gdx.math.Vector2;

/** What a player sees on the picture: where a piece goes, beside the piece it joins. */
public class Places {

    public static Vector2 of(Chain piece) {
        return new Vector2(piece.links.endAnchor.getWorldPosition());
    }
}
