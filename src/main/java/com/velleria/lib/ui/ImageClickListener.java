/*
 * Callback that a ClickableImage calls on touch up, passing itself.
 */
package com.velleria.lib.ui;

public interface ImageClickListener {

    void onClicked(ClickableImage image);
}
