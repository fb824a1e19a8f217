package com.velleria.lib.physics;

/**
 * Marker interface for various constraints
 */
public interface Constraint {}
