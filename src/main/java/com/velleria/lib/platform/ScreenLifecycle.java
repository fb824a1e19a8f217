/*
 * Adds show and hide calls to the libGDX lifecycle of a hosted screen.
 */
package com.velleria.lib.platform;

import com.badlogic.gdx.ApplicationListener;

/**
 * A screen hosted by a {@link BaseScreen2}: the application lifecycle, plus being shown and hidden.
 */
public interface ScreenLifecycle extends ApplicationListener {

    void onShow();

    void onHide();

}
