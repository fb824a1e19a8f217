/*
 * A key and score pair ordered by score alone, taking its direction from the owning ranking. Under
 * a descending owner lower scores sort first, otherwise higher ones do, and equal scores compare
 * as 0; for example, scores 5 and 9 give -1 under a descending owner and 1 otherwise.
 */
package com.velleria.lib.io;

/**
 * An arbitrary key and score pair
 */
public class RankedEntry implements Comparable {

    final BoundedRanking owner;
    String key;
    int score;

    public int compareTo(Object object) {
        return compareWith((RankedEntry) object);
    }

    public RankedEntry(BoundedRanking owner, String key, int score) {
        this.owner = owner;
        this.key = key;
        this.score = score;
    }

    public int compareWith(RankedEntry other) {
        int result = 0;
        if (owner.descending) {
            if (score != other.score)
                result = score < other.score ? -1 : 1;
        } else if (score != other.score)
            result = score > other.score ? -1 : 1;
        return result;
    }

    public String toString() {
        return key + "=" + score;
    }

}
