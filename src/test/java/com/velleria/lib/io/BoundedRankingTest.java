/*
 * Checks a fixed-size ranking. offer returns whether the entry made it in, first and last give the
 * ends in ascending score order, and a ranking survives a DIO round trip.
 */
package com.velleria.lib.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class BoundedRankingTest {

    @Test
    public void keepsTheBestScoresUpToItsCapacity() {
        // Holds two entries, and true makes higher scores better.
        BoundedRanking ranking = new BoundedRanking(2, true);
        ranking.offer("ann", 5);
        ranking.offer("bob", 8);
        assertFalse(ranking.offer("cid", 5)); // equal to the weakest: not ranked
        // 6 beats the weakest score, 5, which drops out because the ranking is full.
        assertTrue(ranking.offer("dan", 6));  // evicts ann
        // first is the lowest score even when higher scores are better.
        assertEquals("dan=6", ranking.first().toString());
        assertEquals("bob=8", ranking.last().toString());
    }

    @Test
    public void lowerIsBetterWhenNotDescending() {
        BoundedRanking ranking = new BoundedRanking(2, false);
        ranking.offer("ann", 30);
        ranking.offer("bob", 20);
        assertFalse(ranking.offer("cid", 30));
        assertTrue(ranking.offer("dan", 10)); // evicts ann
        assertEquals("bob=20", ranking.last().toString());
        // Here first is the best score, 10, since lower scores win.
        assertEquals("dan=10", ranking.first().toString());
    }

    @Test
    public void sameNameInAnyCaseReplacesItsScore() {
        BoundedRanking ranking = new BoundedRanking(3, true);
        ranking.offer("ann", 9);
        ranking.offer("bob", 5);
        // Names match without regard to case, so BOB replaces bob's 5 with 12 and keeps the new
        // spelling.
        assertTrue(ranking.offer("BOB", 12));
        assertEquals("ann=9", ranking.first().toString());
        assertEquals("BOB=12", ranking.last().toString());
    }

    @Test
    public void savedThroughDioAndReadBackAsAMemento() {
        BoundedRanking ranking = new BoundedRanking();
        ranking.offer("ann", 3);
        ranking.offer("bob", 1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The ranking is written as one value and read back as a BoundedRanking in the same order.
        DIO.writeValue(new DataOutputStream(bytes), ranking);
        BoundedRanking read = (BoundedRanking) DIO.readValue(
                new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals("bob=1", read.first().toString());
        assertEquals("ann=3", read.last().toString());
    }
}
