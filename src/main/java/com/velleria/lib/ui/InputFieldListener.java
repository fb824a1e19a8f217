package com.velleria.lib.ui;

/** Captures events on an {@link InputField}*/
public interface InputFieldListener {

    /**
     * Fired on each typed key, on Enter, and when platform input is accepted or cancelled.
     */
    void onInputDone(InputField source);
}
