/*
 * Callback a scene's owner receives when that scene reaches its end.
 */
package com.velleria.puzz.game;

/**
 * Told when a scene has finished.
 */
public interface NavigationListener
{
	void finished(BaseScene scene);
}
