/*
 * Checks the timer kinds: a one-shot alarm fires once and stops, a forever alarm fires each time
 * its mark is reached and starts over, a counter only counts, and a listener may restart an alarm
 * from inside its own callback. Fired timers go into one list that the tests' listener shares.
 */
package com.velleria.lib.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TimerTest {

	final List<Timer> fired = new ArrayList<Timer>();
	final TimerListener listener = new TimerListener() {
		@Override
		public void onElapsed(Timer timer) {
			fired.add(timer);
		}
	};

	@Test
	public void managerAlarmFiresOnceThenStops() {
		TimerManager manager = new TimerManager(listener);
		Timer alarm = manager.addAlarm();
		manager.update(5f);
		assertTrue(fired.isEmpty()); // added stopped
		alarm.start(1f);
		manager.update(0.6f);
		manager.update(0.6f);
		// With 1 s set, 0.6 s and then 0.6 s more reach 1.2 s and fire once; the later second of
		// updates finds the alarm already stopped.
		manager.update(1f);
		assertEquals(1, fired.size());
		assertFalse(alarm.isRunning());
	}

	@Test
	public void foreverAlarmRestartsFromZeroAndCounterNeverFires() {
		Timer forever = new Timer(Timer.Type.AlarmForever).setListener(listener).start(1f);
		Timer counter = new Timer(Timer.Type.Counter).setListener(listener).start(1f);
		for (int i = 0; i < 3; i++) {
			// Each 1.5 s step passes the 1 s mark, so forever fires three times and counter fires
			// none.
			forever.update(1.5f);
			counter.update(1.5f);
		}
		assertEquals(3, fired.size());
		// After each firing the elapsed time starts again at 0, instead of carrying over the extra
		// 0.5 s.
		assertEquals(0f, forever.getElapsed(), 0f);
		// 3 × 1.5 = 4.5: the counter keeps adding past its set time.
		assertEquals(4.5f, counter.getElapsed(), 1e-6f);
	}

	@Test
	public void anAlarmStartedAgainByItsListenerKeepsRunning() {
		Timer alarm = new Timer(Timer.Type.AlarmOne).setListener(new TimerListener() {
			@Override
			public void onElapsed(Timer timer) {
				timer.start(2f);
			}
		}).start(1f);
		// Firing at 1 s calls start(2) inside the callback, and the alarm must not stop itself
		// afterwards over that restart.
		alarm.update(1f);
		assertTrue(alarm.isRunning());
	}
}
