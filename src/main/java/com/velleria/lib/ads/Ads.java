/*
 * Interface for an ad display that can be shown, hidden and disposed.
 */
package com.velleria.lib.ads;

import com.badlogic.gdx.utils.Disposable;

public interface Ads extends Disposable {

	public enum Position {
		top, center, bottom
	}

	public enum Type {
		small, medium, full
	}

	public void show();

	public void hide();

}
