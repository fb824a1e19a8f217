/*
 * Screen base class with empty lifecycle hooks and a completion signal. finish() tells the
 * progress listener and then the state-machine listener about this scene, skipping either one if
 * it is null.
 */
package com.velleria.puzz.game;

import com.velleria.lib.statemachine.EventListener2;
import com.velleria.lib.statemachine.Signal;
import com.velleria.lib.platform.ScreenLifecycle;

public class BaseScene implements ScreenLifecycle, Signal {

	protected EventListener2 stateMachine;
	protected NavigationListener progress;

	@Override
	public void create() {}

	@Override
	public void render() {}

	@Override
	public void resize(int x, int y) {}

	@Override
	public void onShow() {}

	@Override
	public void onHide() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {}

	@Override
	public void addListener(EventListener2 stateMachine) {
		// Only one listener is kept, so a second call replaces the first.
		this.stateMachine = stateMachine;
	}

	public void finish() {
		if (progress != null) progress.finished(this);
		if (stateMachine != null) stateMachine.accept(this);
	}

}
