package com.velleria.lib.ui;

/** Can be checked or unchecked; and named */
public interface Checkable {
	String getName();
	/**
	 * Implementations may ignore the state; ClickableImage always answers false.
	 */
	boolean isChecked();
	boolean isNamed(String filter);
	void setChecked(boolean b);
}
