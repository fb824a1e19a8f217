/*
 * Runs a state machine over a TransitionTable. Signals found in the table call accept, which
 * appends events to a fixed queue of ten. The process method drains that queue, resolves each
 * event against the current state and notifies the listener on each change. Any-state transitions
 * are checked before those of the current state, and the first match wins.
 */
package com.velleria.lib.statemachine;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public class StateMachine implements Disposable, EventListener2 {

	private final TransitionTable table;
	private State current, next;
	private State[] stateStack;
	private final Event2[] queue;
	private int queueSize;
	private int stackTop;
	private boolean eventQueued;
	private TransitionListener transitionListener;

	@SuppressWarnings("unchecked")
	public StateMachine(TransitionTable table) {
		this.table = table;

		queue = new Event2[10];

		// Subscribe to signals used as transition events
		if (table.transitionsByState != null) {
			for (int s = 0; s < table.transitionsByState.size; s++) {
				// Slots below the highest used ordinal can be null when a state has no
				// transitions.
				if (table.transitionsByState.items[s] != null) {
					for (int t = 0; t < table.transitionsByState.items[s].size; t++) {
						if (table.transitionsByState.items[s].items[t].event instanceof Signal) {
							((Signal) table.transitionsByState.items[s].items[t].event).addListener(this);
						}
					}
				}
			}
		}
		if (table.anyStateTransitions != null) {
			for (int s = 0; s < table.anyStateTransitions.size; s++) {
				if (table.anyStateTransitions.items[s].event instanceof Signal) {
					((Signal) table.anyStateTransitions.items[s].event).addListener(this);
				}
			}
		}

		// Initialize stack for push-pull transitions
		if (table.needsReprocess()) {
			stateStack = new State[10];
		}
		stackTop = 0;
		current = null;
		next = null;
		// The queue starts with the wildcard event, so the first process call moves from null to
		// the initial state.
		queue[0] = TransitionTable.ANY_EVENT;
		queueSize = 1;
	}

	public void setTransitionListener(TransitionListener listener) {
		transitionListener = listener;
	}

	// ********************************************************
	// ENQUEUE EVENTS
	// ********************************************************

	@Override
	public void accept(Event2 event) {
		// When the queue is full, the event is dropped after printing a message.
		if (queueSize < queue.length) {
			eventQueued = true;
			queue[queueSize++] = event;
		} else {
			System.out.println("events overflow");
		}
	}

	// ********************************************************
	// STATE PROCESS
	// ********************************************************

	public void process() {
		if (queueSize > 0) {
			int e = 0;
			do {
				next = resolveState(current, queue[e]);
				// Transition, but first notify
				if (current != next) {
					// Cleared before the listener runs so that accept calls made inside the
					// callback are detected; those events are appended and handled in this same
					// loop.
					eventQueued = false;
					if (transitionListener != null) {
						transitionListener.onTransition(current, queue[e], next);
					}
					current = next;
					// Example: starting from null, the wildcard with no any-state match yields
					// initial state A; if the listener queues nothing, a wildcard is appended and
					// A's any-event transition to B fires next. Each appended entry uses a queue
					// slot, which bounds the cascades per call.
					if (!eventQueued && queueSize < queue.length) {
						queue[queueSize++] = TransitionTable.ANY_EVENT;
					}
				}
			} while (++e < queueSize);
			queueSize = 0;
		}
	}

	State resolveState(State s, Event2 e) {
		State output = s;
		if (e != null) {

			// ANY STATE
			if (table.anyStateTransitions != null) {// TODO refactor any state
													// as simple any event
				for (int t = 0; t < table.anyStateTransitions.size; t++) {
					Transition n = table.anyStateTransitions.items[t];
					switch (n.kind) {
					case 0:
						if (n.event == e || n.event == TransitionTable.ANY_EVENT) {
							return n.target;
						}
						break;
					case 1:
						if (n.event == e) {
							stateStack[stackTop++] = s;
							return n.target;
						}
						break;
					case 2:
						if (n.event == e) {
							return stateStack[--stackTop];
						}
						break;
					}
				}
			}

			// With no current state, a matching any-state transition still wins; otherwise the
			// initial state is chosen.
			if (s == null) {
				output = table.initialState;
			} else {
				// Transitions from the current state
				Array<Transition> arr = table.transitionsByState != null ? table.transitionsByState.items[s.ordinal()]
						: null;
				if (arr != null) {
					for (int a = 0; a < arr.size; a++) {
						Transition n = arr.items[a];
						switch (n.kind) {
						case 0:
							if (n.event == e || n.event == TransitionTable.ANY_EVENT) {
								return n.target;
							}
							break;
						case 1:
							if (n.event == e) {
								stateStack[stackTop++] = s;
								return n.target;
							}
							break;
						case 2:
							if (n.event == e) {
								return stateStack[--stackTop];
							}
							break;
						}
					}
				}
			}
		}

		// No match or a null event leaves the state unchanged, so process sees no transition.
		return output;
	}

	// **********************************************************
	// METHODS
	// **********************************************************

	@Override
	public void dispose() {
		transitionListener = null;
		if (table != null) {
			table.dispose();
		}
		if (stateStack != null) {
			stateStack = null;
		}
		stackTop = 0;
	}

}
