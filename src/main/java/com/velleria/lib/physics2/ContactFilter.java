package com.velleria.lib.physics2;

import com.badlogic.gdx.utils.Disposable;

/**
 * Tracks the contact pairs already reported, so each pair is notified only once until the
 * world has no contacts left.
 */
class ContactFilter implements Disposable {
    ContactPool pairs;

    ContactFilter(int maxSize) {
        pairs = new ContactPool(maxSize);
    }

    /**
     * Store a new contact that should be proposed for notification. If the contact was already
     * stored it is not proposed again.
     * @param transform the first body of the pair
     * @param target the second body of the pair
     * @return true if the pair was relayed for notification.
     */
    boolean addPair(Box2DBody transform, Box2DBody target) {
        // A null body never produces a notification.
        boolean result = false;

        if (target != null && transform != null) {
            if (!pairs.containsPair(transform, target)) {
                pairs.addPair(transform, target);
                result = true;
            }
        }
        return result;
    }

    /**
     * Lets every pair be reported again; the world calls this only when no contacts remain.
     */
    void clear() {
        pairs.clearPairs();
    }

    @Override
    public void dispose() {
        pairs.dispose();
    }
}
