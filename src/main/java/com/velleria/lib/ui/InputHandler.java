/*
 * One type that combines libGDX input processing with the checkable, input-field and target
 * listeners.
 */
package com.velleria.lib.ui;

import com.badlogic.gdx.InputProcessor;

public interface InputHandler extends InputProcessor, 
									  CheckableListener, 
									  InputFieldListener, 
									  TargetListener { }
