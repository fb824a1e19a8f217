/*
 * Builds FadeAction transitions with a given alpha range and duration; fadeIn runs alpha from 0 to
 * 1.
 */
package com.velleria.lib.ui.transition;

public class ActionFactory {

	public static ActorAction fadeIn(float duration) {
		return fade(0f, 1f, duration);
	}

	public static FadeAction fade(float startAlpha, float endAlpha, float duration) {
		FadeAction action = new FadeAction();
		action.setDuration(duration);
		action.setStartAlpha(startAlpha);
		action.setEndAlpha(endAlpha);
		return action;
	}
}
