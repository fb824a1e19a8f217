/*
 * Holds one end of a Segment: the Chain it targets and its own copy of a point, mapped through
 * that chain's projection calls.
 */
package com.velleria.puzz.world;

import com.badlogic.gdx.math.Vector2;

/**
 * Connects a segment to a chain piece
 */
class Anchor {
    final Segment segment;
    Chain target;
    Vector2 position;

    Anchor(Segment segment, Chain target, Vector2 point) {
        this.segment = segment;
        this.target = target;
        position = new Vector2(point);
    }

    Vector2 toWorld(Vector2 point) {
        return target.projectToScreen(point);
    }

    Vector2 getWorldPosition() {
        return target.unprojectFromScreen(position);
    }
}
