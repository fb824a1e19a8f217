package com.velleria.lib.platform;

import com.velleria.lib.ui.Banner;

/**
 * Told by UiScreen whenever its UI navigates to a menu target.
 */
public interface OnUiChanged {
    /**Called on navigation from a screen's UI.
     * @param ui The screen's current UI
     */
    void onUiChanged(Banner ui);
}
