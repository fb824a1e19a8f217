/*
 * A piece of a puzzle chain whose single Segment links it to the previous piece and, unless it is
 * the last, to the next one. The queries read the segment's anchors, and contains walks the
 * connected segments down the chain. Rendering folds the scales of the connected following pieces
 * into this piece's transform.
 */
package com.velleria.puzz.world;

import com.badlogic.gdx.math.Vector2;
import com.velleria.lib.scene.model.Attachment;
import com.velleria.lib.scene.model.TintedEntity;
import com.velleria.lib.gfx.render.GfxState;

public class Chain extends Attachment {

    public Segment links;

    public void link(Chain chain, Chain next, Vector2 point, float angle) {
        // Replaces any earlier segment. Every method except render uses links without a null
        // check, so link must run first.
        links = new Segment(this, chain, next, point, angle);
    }

    public void updateAnchors() {
        links.update();
    }

    public boolean isClosed() {
        return links.isEndNear();
    }

    public void connect() {
        links.connected = true;
    }

    public                          Chain getNext() {
        return links.endAnchor == null ? null : links.endAnchor.target;
    }

    public boolean isLast() {
        // the last piece has only the start anchor
        return links.endAnchor == null;
    }

    public boolean isConnected() {
        return links.connected;
    }

    public Vector2 getTailPosition() {
        // The last piece has no end anchor, so its tail falls back to the head position.
        return links.endAnchor == null ? links.startAnchor.position : links.endAnchor.position;
    }

    public Vector2 getHeadPosition() {
        return links.startAnchor.position;
    }

    public float getAngle() {
        return links.angle;
    }

    public boolean contains(Chain chain) {
        if (chain == links.startAnchor.target) {
            return true;
        }
        // Walks the segments from this piece onward and returns false at the first unconnected
        // one. For A→B→C with A and B connected, A.contains(C) is true; it is false if B is not
        // connected.
        for (Segment segment = links; segment != null; segment = segment.nextSegment()) {
            if (!segment.connected) {
                return false;
            }
            if (segment.linksTo(chain)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void render() {
        GfxState.matrices.push();
        Segment currentSegment = links;
        if (currentSegment == null) {
            GfxState.matrices.multiply(getWorldTransform());
        } else {
            // multiply in the scales of all connected pieces down the chain
            scratchA.set(physicsBody.scale);
            while (currentSegment.connected) {
                if (currentSegment.endAnchor == null || currentSegment.endAnchor.target == null) {
                    break;
                }
                physicsBody.scale.scl(currentSegment.endAnchor.target.physicsBody.scale);
                currentSegment = currentSegment.nextSegment();
            }
            GfxState.matrices.multiply(physicsBody.getTransform());
            physicsBody.scale.set(scratchA);
        }
        if (parts.size > 0) {
            ((TintedEntity[]) parts.items)[0].apply();
        }
        mesh.render();
        GfxState.matrices.pop();
    }

}
