/*
 * A timer advanced by explicit update(delta) calls. elapsed also encodes state: -1 means idle, and
 * start(seconds) sets the duration and resets elapsed to zero. A Counter only accumulates time,
 * while the alarm types notify the TimerListener and then the EventListener2 callback once elapsed
 * reaches the duration.
 */
package com.velleria.lib.time;

import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.statemachine.EventListener2;
import com.velleria.lib.statemachine.Signal;

public class Timer implements Disposable, Signal {
	String name;
	final Type type;
	float elapsed;
	float duration;
	
	EventListener2 callback;
	TimerListener listener;
	
	public enum Type {
		Counter, AlarmOne, AlarmForever
	}
	
	public Timer(Type type) {
		this((String) null, type);
	}
	
	public Timer(String name, Type type) {
		this.name = name;
		this.type = type;
		// The timer starts idle; isRunning and update both treat -1 as stopped.
		elapsed = -1;
	}

	public float getElapsed() {
		return elapsed;
	}
	
	// Use it as a builder.
	public Timer setListener(TimerListener listener) {
		this.listener = listener;
		return this;
	}
	
	@Override
	public void addListener(EventListener2 callback) {
	  this.callback = callback;
	}
	
	public Timer start(float seconds) {
		duration = seconds;
		elapsed = 0;
		return this;
	}
	
	public boolean isRunning() {
		return elapsed != -1;
	}
	
	public void update(float delta) {
		if (elapsed < 0) return;
		
		elapsed += delta;
		if (type != Type.Counter && elapsed >= duration) {
	    // AlarmOne stops; AlarmForever restarts from zero, dropping any overshoot past the
	    // duration. This comes first, so a listener may start the timer again.
	    elapsed = (type == Type.AlarmOne) ? -1 : 0;
			if (listener != null)  listener.onElapsed(this);
			if (callback != null) callback.accept(this);
		}
	}

	@Override
	public String toString() {
		// The ternary covers only name, so an unnamed AlarmOne of 2.5 seconds prints AlarmOne:2.5.
		return (name != null) ? name : type 	+ ":" + duration;
	}
	
	@Override
	public void dispose() {
		name = null;
		listener = null;
	}
}
