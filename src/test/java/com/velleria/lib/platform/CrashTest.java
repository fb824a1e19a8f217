/*
 * Drives a test activity through one frame whose root screen throws, then checks the three effects
 * of that crash: a notice shown as a toast, the very exception logged under the crash reporter's
 * tag, and the activity set to finish after a delay.
 */
package com.velleria.lib.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import devicehost.Device;

/** A crash ends the process 14 s later: pom.xml runs this test in a process of its own, which ends before. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    @Test
    public void aCrashInAFrameShowsTheNoticeReachesTheReporterAndFinishesTheActivity() throws Exception {
        Device device = new Device(TestActivity.class, System.out);
        // The fault is kept in a variable so that the log check below can match it by identity;
        // planting it in the root screen makes the next render throw.
        RuntimeException fault = new IllegalStateException("a fault in a frame");
        ((TestActivity) device.activity).game.root.fault = fault;
        device.frame();
        assertEquals("Oops! app crashed: notifying developers to fix it up", ShadowToast.getTextOfLatestToast());
        // The match uses ==, so only a log entry carrying this exact throwable counts, not a
        // different exception wrapped around it.
        assertTrue(ShadowLog.getLogsForTag("BugSense").stream().anyMatch(log -> log.throwable == fault));
        // Polls for at most 60 rounds of 100 ms, about 6 s, with a frame each round, and stops as
        // soon as the activity is finishing; the assertion after the loop fails if that time runs
        // out first.
        for (int i = 0; i < 60 && !device.isFinishing(); i++) {
            Thread.sleep(100); // the app ends 4 s after the crash
            device.frame();
        }
        assertTrue(device.isFinishing());
    }
}
