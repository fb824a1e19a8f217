/*
 * Keeps a set of timers that update(delta) advances together; addAlarm registers a one-shot alarm
 * that reports to the listener the manager shares.
 */
package com.velleria.lib.time;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public class TimerManager implements Disposable {
  private final Array timers; 
  private final TimerListener listener;
  
  public TimerManager(TimerListener listener) {
    this(listener, 16);
  }
  
  public TimerManager(TimerListener listener, int initialCapacity) {
    // The array is unordered and typed to Timer, so update can cast the backing items to Timer[]
    // and read only the first size entries.
    timers = new Array(false, initialCapacity, Timer.class); 
    this.listener = listener;
  }
  
  public Timer addAlarm() {
    return add(new Timer(Timer.Type.AlarmOne).setListener(listener));
  }
     
  public void update(float delta) { 
    for (int i = 0; i < timers.size; i++) {
      ((Timer[]) timers.items)[i].update(delta);
    }
  }
  
  private Timer add(Timer timer) { 
    timers.add(timer);
    return timer;
  }

  @Override
  public void dispose() {
    timers.clear();    
  }
}
