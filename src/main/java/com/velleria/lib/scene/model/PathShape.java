/*
 * A path of 3D points sampled by distance. pointAt maps a distance along the total length to a
 * linear blend of consecutive points, wrapping for looped paths and clamping to the ends
 * otherwise. configure must run first, because it derives segmentCount from the point array.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.math.Vector3;

public class PathShape extends BoxedEntity {

	/** total length of the path */
	public float length;
	
	/** whether the path loops */
	public boolean looped;
	
	/** point coordinates */
	public float[] points;
	
	private int segmentCount;

	PathShape configure(short handle, String name, float length, boolean looped, float[] points) {
		setup(handle, name);
		this.length = length;
		this.looped = looped;
		// One segment per point triple, e.g. 12 floats give 4; the last point joins the first only
		// when the path is looped.
		this.segmentCount = points.length / 3;
		this.points = points;
		return this;
	}
	
	private static final Vector3 scratch = new Vector3();
	
	/**
	 * Returns the same static vector on every call, so callers must copy it before the next call
	 * on any path.
	 */
	public Vector3 pointAt(float dist) {
		// Java's % keeps the sign, so a negative distance stays negative and takes the first-point
		// case even when looped.
		if (looped) dist = dist % length;
		if (dist < 0) {
			scratch.x = points[0];
			scratch.y = points[1];
			scratch.z = points[2];
		} else if (dist >= length) {
			int idx = points.length - 3;
			scratch.x = points[idx++];
			scratch.y = points[idx++];
			scratch.z = points[idx];
		} else {
			// Worked example: length 10, 4 points and distance 6.5 give t = 2.6, so segment 2 with
			// weight 0.4 on point 2 and 0.6 on point 3.
			float t = dist / length * segmentCount;
			int segment = (int) Math.floor(t);
			float r = t - segment;
			float s = 1-r;
			
			int idx = segment * 3;
			scratch.x = points[idx++] * s;
			scratch.y = points[idx++] * s;
			scratch.z = points[idx++] * s;
			
			if (segment < (segmentCount-1)) {
				scratch.x += points[idx++] * r;
				scratch.y += points[idx++] * r;
				scratch.z += points[idx  ] * r;
				
			} else if (looped) {
				idx = 0;
				
				scratch.x += points[idx++] * r;
				scratch.y += points[idx++] * r;
				scratch.z += points[idx  ] * r;
				
			} else {
				idx = points.length - 3;
				
				scratch.x = points[idx++];
				scratch.y = points[idx++];
				scratch.z = points[idx  ];
			}
		}
		return scratch;
	}

}
