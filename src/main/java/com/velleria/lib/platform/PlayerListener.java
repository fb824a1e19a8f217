/*
 * Callback that receives a PlayerState when it reports a change.
 */
package com.velleria.lib.platform;

public interface PlayerListener {
    void onPlayerChanged(PlayerState player);
}
