package com.velleria.lib.statemachine;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * Holds the transitions of a state machine: transitions from a given state, indexed by the state's ordinal, and
 * transitions from any state.
 * <p>
 * Kind 0 moves to the target state, kind 1 pushes the current state before moving to the target, kind 2 returns to
 * the last pushed state.
 * <p>
 * Reprocess means push transitions exist, so the machine needs a state stack
 * 
 */
// TODO poderiamos complicar el poder contener Syncs
public class TransitionTable implements Disposable {

	/**
	 * Sentinels compared by identity, never by equals.
	 */
	static final State ANY_STATE = new AnyState();
	static final Event2 ANY_EVENT = new AnyEvent();
	/**
	 * Only its runtime class is used, as the element type of transitionsByState.
	 */
	private static final Array TRANSITION_ARRAY_TYPE = new Array(true, 0, Transition.class);

	State initialState;
	Array<Array<Transition>> transitionsByState;
	Array<Transition> anyStateTransitions;

	private int initialCapacity;
	private boolean reprocess;

	/**
	 * Default constructor with initial capacity for 10 states
	 */
	public TransitionTable() {
		this(10);
	}

	/**
	 * Constructor with initial capacity for a certain number of states
	 */
	public TransitionTable(int initialCapacity) {
		this.initialCapacity = initialCapacity;
		this.reprocess = false;
	}

	// ========************************************************
	// METHODS
	// ========************************************************

	public void setInitialState(State initialState) {
		this.initialState = initialState;
	}

	/**
	 * Adds a new transition
	 */
	public void addTransition(State from, Event2 event, State to) {
		// Every public add uses kind 0.
		addTransitionOfKind(from, event, to, (short) 0);
	}

	/**
	 * Adds an event-agnostic transition
	 */
	public void addAnyEventTransition(State from, State to) {
		addTransitionOfKind(from, ANY_EVENT, to, (short) 0);
	}

	/**
	 * Adds a state-ignored transition
	 */
	public void addAnyStateTransition(Event2 event, State to) {
		addTransitionOfKind(ANY_STATE, event, to, (short) 0);
	}

	boolean needsReprocess() {
		return reprocess;
	}

	private void addTransitionOfKind(State from, Event2 event, State to, short kind) {
		// Any-state transitions go to their own list by identity, before ordinal is read.
		if (from == ANY_STATE) {
			if (anyStateTransitions == null) {
				anyStateTransitions = new Array(true, 4, Transition.class);
			}
			anyStateTransitions.add(new Transition(event, to, kind));
		} else {
			// TODO OPTIMIZACION: Si kind==2, lo podemos guardar en la lista inversa
			if (transitionsByState == null) {
				transitionsByState = new Array(true, initialCapacity, TRANSITION_ARRAY_TYPE.getClass());
			}
			int ordinal = from.ordinal();
			// Two spare slots are added when the ordinal is beyond the backing array. Example:
			// ordinal 10 with length 10 gives newSize 13.
			int newSize = ordinal >= transitionsByState.items.length ? ordinal + 3 : ordinal + 1;
			transitionsByState.ensureCapacity(newSize - transitionsByState.size);
			// size never shrinks. Slots raised here stay null, meaning the state has no
			// transitions.
			transitionsByState.size = transitionsByState.size > newSize ? transitionsByState.size : newSize;
			if (transitionsByState.items[ordinal] == null) {
				transitionsByState.items[ordinal] = new Array(true, 4, Transition.class);
			}
			transitionsByState.items[ordinal].add(new Transition(event, to, kind));
		}
		// Push transitions need a state stack
		if (kind == 1) {
			// Tells StateMachine to allocate its state stack.
			reprocess = true;
		}
	}

	@Override
	public void dispose() {
		if (transitionsByState != null) {
			for (int i = 0; i < transitionsByState.size; i++) {
				if (transitionsByState.items[i] != null) {
					transitionsByState.items[i].clear();
				}
			}
			transitionsByState.clear();
		}
		if (anyStateTransitions != null) {
			anyStateTransitions.clear();
		}
		// After this, lookups see no transitions.
		transitionsByState = null;
		anyStateTransitions = null;
	}

}
