/*
 * Base of per-frame actions that can be pooled: a null entity hands the action back to its pool,
 * whose free resets it, and reset restarts it, so a pooled action comes back ready to run from its
 * beginning.
 */
package com.velleria.lib.bgo.model.action;

import com.badlogic.gdx.utils.Pool;
import com.velleria.lib.scene.model.Entity;

/**
 * A step of behaviour run on an {@link Entity} every frame until {@link #act(float)} reports it finished.
 */
public abstract class Action2 implements Pool.Poolable {

    protected Entity entity;
    private Pool pool;

    /** Runs one step; true when the action is finished. */
    public abstract boolean act(float delta);

    /** Restarts the action, so it runs again from its beginning. */
    public void restart() {
    }

    /** Runs one step at the current clock, without advancing it. */
    public void run() {
        act(0);
    }

    /** Called when the pool takes the action back: it restarts. */
    @Override
    public void reset() {
        restart();
    }

    /** A null entity removes the action: it goes back to its pool, if it came from one. */
    public void setEntity(Entity entity) {
        this.entity = entity;
        if (entity == null && pool != null) {
            // Pool.free calls reset on a Poolable, which restarts the action; the pool is then
            // forgotten so a second null entity cannot free it twice.
            pool.free(this);
            pool = null;
        }
    }

    public Pool getPool() {
        return pool;
    }

    public void setPool(Pool pool) {
        this.pool = pool;
    }
}
