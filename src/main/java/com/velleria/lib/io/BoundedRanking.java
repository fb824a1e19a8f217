/*
 * Keeps at most capacity scored entries, one per case-insensitive key, sorted so that index 0
 * always holds the weakest entry, the one evicted when a better score arrives. With descending set
 * the highest scores are kept, otherwise the lowest. offer and readFrom both go through insert, so
 * reloading from a stream re-applies the capacity and duplicate rules, and writeTo stores the
 * count followed by key and score pairs in array order.
 */
package com.velleria.lib.io;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Ordered non-repetitive list of ranked entries
 */
public class BoundedRanking implements Disposable, Persistable {

    private final int capacity;
    final boolean descending;
    private Array<RankedEntry> entries;

    public BoundedRanking() {
        this(5);
    }

    public BoundedRanking(boolean descending) {
        this(5, descending);
    }

    public BoundedRanking(int capacity) {
        this(capacity, false);
    }

    public BoundedRanking(int capacity, boolean descending) {
        this.capacity = capacity;
        this.descending = descending;
        entries = new Array<RankedEntry>(true, capacity, RankedEntry.class);
    }

    public boolean offer(String player, int score) {
        return insert(player, score);
    }

    public RankedEntry first() {
        // In either mode this returns the lowest score: index 0 when the array is sorted ascending
        // (descending set), the last index when it is sorted high to low.
        return descending ? entries.get(0) : entries.get(entries.size - 1);
    }

    public RankedEntry last() {
        return descending ? entries.get(entries.size - 1) : entries.get(0);
    }

    public void readFrom(DataInputStream in) throws IOException {
        entries.clear();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readUTF();
            int score = in.readInt();
            offer(key, score);
        }
    }

    public void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(entries.size);
        for (RankedEntry ranking : entries) {
            out.writeUTF(ranking.key);
            out.writeInt(ranking.score);
        }
    }

    public void dispose() {
        if (entries != null) {
            for (RankedEntry ranking : entries)
                ranking.key = null;
            entries.clear();
            entries = null;
        }
    }

    private boolean insert(String key, int score) {
        boolean result;
        for (RankedEntry entry : entries) {
            // A matching key, ignoring case, takes the new score even if it is worse, adopts the
            // new casing and is re-sorted, with no capacity check.
            if (entry.key.equalsIgnoreCase(key)) {
                entry.score = score;
                entry.key = key;
                entries.sort();
                return true;
            }
        }
        RankedEntry entry = new RankedEntry(this, key, score);
        result = true;
        if (entries.size < capacity)
            add(entry); //list not completed
        else {  //compare with weakest score
            // Example with capacity 3, descending, array [10,20,30]: offering 25 finds 10 < 25,
            // drops index 0 and gives [20,25,30]; offering 20 is then rejected because ties lose.
            if (descending ? first().score >= entry.score : last().score <= entry.score)
                result = false; //not ranked enough
            else {  //replace weakest entry
                entries.removeIndex(0);
                add(entry);
            }
        }
        return result;
    }

    private void add(RankedEntry ranking) {
        entries.add(ranking);
        entries.sort();
    }

}
