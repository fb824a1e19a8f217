/*
 * Holds a default name and a current player name. Both start from Localizer.defaultLanguage()
 * until setPlayerName replaces the current one.
 */
package com.velleria.lib.platform;

import com.velleria.lib.text.Localizer;

public class PlayerName {
    public String defaultName;
    public String playerName;

    public PlayerName() {
        defaultName = Localizer.defaultLanguage();
        playerName  = defaultName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

}
