/*
 * Links one Chain to its previous and next pieces through anchors, and tracks whether that link is
 * connected.
 */
package com.velleria.puzz.world;

import com.badlogic.gdx.math.Vector2;

/**
 * Link of a chain piece to a start anchor and, if present, an end anchor
 */
class Segment {
    final Chain chain;
    Anchor startAnchor;
    Anchor endAnchor;
    float angle;  // normalized to 0..360
    boolean connected;

    Segment(Chain chain, Chain previous, Chain next, Vector2 position, float angle) {
        this.chain = chain;
        // Brings any angle into 0..360: -30 becomes 330 and 725 becomes 5.
        this.angle = ((angle%360)+360)%360;
        startAnchor = new Anchor(this, previous, position);
        if (next != null)
            endAnchor = new Anchor(this, next, position);
        connected = false;
    }

    void update() {
        startAnchor.position.set(startAnchor.toWorld(startAnchor.position));
        if (endAnchor != null)
            endAnchor.position.set(endAnchor.toWorld(endAnchor.position));
    }

    boolean isEndNear() {
        // The end counts as near when its world position is within 0.5 of the start's. A last
        // piece, which has no end anchor, is never near.
        return endAnchor != null &&
                Chain.scratch2D.set(endAnchor.getWorldPosition()).dst(startAnchor.getWorldPosition()) <= 0.5f;
    }

    boolean linksTo(Chain target) {
        return endAnchor != null && endAnchor.target == target;
    }

    Segment nextSegment() {
        return endAnchor == null ? null : endAnchor.target.links;
    }
}
