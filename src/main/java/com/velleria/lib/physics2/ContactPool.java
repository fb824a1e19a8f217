/*
 * Keeps a reusable list of body pairs backed by a typed, unordered Array of PairEntry objects. The
 * constructor fills it with the given number of empty entries; clearPairs resets the count to zero
 * while leaving the entry objects in the backing array, and containsPair scans only the counted
 * entries.
 */
package com.velleria.lib.physics2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

class ContactPool implements Disposable {

    private Array<PairEntry> pairs;

    public ContactPool(int size) {
        this.pairs = new Array(false, size, PairEntry.class);
        for (int i = 0; i < size; i++)
            pairs.add(new PairEntry(this));
    }

    void addPair(Box2DBody entityA, Box2DBody entityB) {
        if (this.pairs.size == this.pairs.size)
            pairs.add(new PairEntry(this, entityA, entityB));
        else {
            PairEntry pairEntry = pairs.items[this.pairs.size];
            if (pairEntry == null)
                pairs.items[this.pairs.size] = new PairEntry(this, entityA, entityB);
            else {
                pairEntry.handleA = entityA;
                pairEntry.handleB = entityB;
            }
        }
    }

    void clearPairs() {
        this.pairs.size = 0;
    }

    /**
     * Matches by reference in either order, so (A, B) also finds a stored (B, A); the scan is
     * linear in the pair count.
     */
    boolean containsPair(Box2DBody handle1, Box2DBody handle2) {
        boolean found = false;
        for (int i = 0; i < pairs.size; i++) {
            PairEntry pairEntry = pairs.items[i];
            if (pairEntry.handleA == handle1 && pairEntry.handleB == handle2) {
                found = true;
                break;
            } else if (pairEntry.handleA == handle2 && pairEntry.handleB == handle1) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public void dispose() {
        pairs.clear();
    }
}
