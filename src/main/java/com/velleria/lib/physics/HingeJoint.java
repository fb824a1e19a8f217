package com.velleria.lib.physics;

/**
 * A hinge (revolute) joint constraint between two bodies.
 */
public interface HingeJoint extends Constraint {}
