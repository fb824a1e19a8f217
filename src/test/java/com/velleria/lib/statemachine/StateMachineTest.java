/*
 * Checks the event-driven state machine made by MachineBuilder. Events handed to accept wait in a
 * queue until process runs them, the first process enters the start state, and special transitions
 * fire on any event or from any state. A listener records each change as from>to, so every test
 * compares the whole path taken.
 */
package com.velleria.lib.statemachine;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.velleria.lib.time.Timer;

public class StateMachineTest {

	enum S implements State { idle, run, done, halt }

	enum E implements Event2 { go, stop, panic }

	/**
	 * Every transition adds one entry here, including the entry into the start state from null.
	 */
	final List<String> log = new ArrayList<String>();

	final TransitionListener recorder = new TransitionListener() {
		@Override
		public void onTransition(State from, Event2 event, State to) {
			log.add(from + ">" + to);
		}
	};

	@Test
	public void firstProcessEntersInitialStateAndEventsMoveOn() {
		StateMachine machine = new MachineBuilder().start(S.idle)
				.addTransition(S.idle, E.go, S.run)
				.addTransition(S.run, E.stop, S.done)
				.build(recorder);
		// Only the machine's own first event is queued so far, so this call just enters idle.
		machine.process();
		machine.accept(E.stop); // no transition from idle on stop
		machine.accept(E.go);
		// The stop queued earlier finds no transition from idle and is dropped; go then moves the
		// machine to run.
		machine.process();
		machine.accept(E.stop);
		machine.process();
		assertEquals("[null>idle, idle>run, run>done]", log.toString());
	}

	@Test
	public void anyEventTransitionChainsAfterEachChange() {
		StateMachine machine = new MachineBuilder().start(S.idle)
				.addTransition(S.idle, E.go, S.run)
				.addAnyEventTransition(S.run, S.done)
				.build(recorder);
		machine.process();
		machine.accept(E.go);
		// After go reaches run, the transition from run that needs no event follows within the
		// same process, with no second call.
		machine.process();
		assertEquals("[null>idle, idle>run, run>done]", log.toString());
	}

	@Test
	public void anyStateTransitionWinsOverTheStatesOwn() {
		StateMachine machine = new MachineBuilder().start(S.idle)
				.addTransition(S.idle, E.go, S.run)
				.addTransition(S.run, E.panic, S.done)
				.addAnyStateTransition(E.panic, S.halt)
				.build(recorder);
		machine.process();
		machine.accept(E.go);
		// Both events wait for the next process. There, panic arrives while the machine is in run
		// and goes to halt through the any-state transition, even though run has its own panic
		// transition to done.
		machine.accept(E.panic);
		machine.process();
		assertEquals("[null>idle, idle>run, run>halt]", log.toString());
	}

	@Test
	public void signalFiredByATimerIsQueuedAsItsEvent() {
		Timer alarm = new Timer("alarm", Timer.Type.AlarmOne);
		StateMachine machine = new MachineBuilder().start(S.idle)
				.addTransition(S.idle, alarm, S.run)
				.build(recorder);
		machine.process();
		// The alarm is set to 1 s. Its first half second fires nothing, so the second process
		// still finds idle; the second half fires the signal, and the third process takes it as
		// the event for idle>run.
		alarm.start(1f);
		alarm.update(0.5f);
		machine.process();
		alarm.update(0.5f);
		machine.process();
		assertEquals("[null>idle, idle>run]", log.toString());
	}

	@Test
	public void eventsPastTheQueueCapacityAreDropped() {
		StateMachine machine = new MachineBuilder().start(S.idle)
				.addTransition(S.idle, E.go, S.run)
				.build(recorder);
		// the queue starts with the machine's own first event, so the tenth accept is lost
		for (int i = 0; i < 9; i++) {
			machine.accept(E.stop);
		}
		// With go lost from the full queue, the log holds only the entry into idle.
		machine.accept(E.go);
		machine.process();
		assertEquals("[null>idle]", log.toString());
	}

	@Test
	public void disposedMachineNoLongerMatchesTransitions() {
		StateMachine machine = new MachineBuilder().start(S.idle)
				.addTransition(S.idle, E.go, S.run)
				.build();
		// resolveState only looks the move up, without queueing or running anything; after dispose
		// the same lookup returns the given state unchanged.
		assertEquals(S.run, machine.resolveState(S.idle, E.go));
		machine.dispose();
		assertEquals(S.idle, machine.resolveState(S.idle, E.go));
	}
}
