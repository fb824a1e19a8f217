/*
 * Orders decals by distance from a camera so that farther decals come first. GfxState passes an
 * instance as the sorter for the decal batch's camera group strategy.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.decals.Decal;

import java.util.Comparator;

class DecalDistanceComparator implements Comparator {
    Camera camera;

    @Override
    public int compare(Object decal1, Object decal2) {
        return compareDistance((Decal)decal1, (Decal)decal2);
    }

    /** Orders the decals farther from the camera first. */
    public int compareDistance (Decal decal1, Decal decal2) {
        float dist1 = camera.position.dst(decal1.getPosition());
        float dist2 = camera.position.dst(decal2.getPosition());
        // The result is the sign of dist2 - dist1. For example, dist1 = 10 and dist2 = 4 gives
        // signum(-6) = -1, so the farther decal1 sorts first; equal distances give 0.
        return (int)Math.signum(dist2 - dist1);
    }
}
