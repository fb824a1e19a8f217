package com.velleria.lib.ui;

/** A Listener to be notified when a Checkable gets checked */
public interface CheckableListener {

    /**
     * MenuStage only records the target here and handles it on its next update.
     */
    void onChecked(Checkable button);
}
