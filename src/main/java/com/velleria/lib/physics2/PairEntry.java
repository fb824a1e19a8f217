/*
 * Holds two body handles forming one pair inside a ContactPool, plus a reference to that pool.
 */
package com.velleria.lib.physics2;

class PairEntry {

    final ContactPool pool;
    Box2DBody handleA;
    Box2DBody handleB;

    public PairEntry(ContactPool pool) {
        this.pool = pool;
    }

    public PairEntry(ContactPool pool, Box2DBody handleA, Box2DBody handleB) {
        this.pool = pool;
        this.handleA = handleA;
        this.handleB = handleB;
    }
}
