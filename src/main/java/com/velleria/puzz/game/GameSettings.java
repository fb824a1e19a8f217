/*
 * Persists player options and progress in two named stores, options and vars, under the app's data
 * path. Typed accessors read and write fixed keys, and the setters return this so calls can chain.
 * The object registers as its own store listener. When the registry reports a store opened, it
 * seeds defaults. For options these are sound on, vibration on and language set to the player's
 * default name. For vars the top level is set to 0.
 */
package com.velleria.puzz.game;

import com.velleria.lib.io.Preferences;
import com.velleria.lib.io.Prefs;
import com.velleria.lib.io.StoreListener;
import com.velleria.lib.io.StoreRegistry;
import com.velleria.lib.platform.GameApp;

public class GameSettings extends StoreRegistry implements StoreListener
{
	private final GameApp game;

	public GameSettings(GameApp game)
	{
		super(game.appInfo.resolveDataPath(true));
		this.game = game;
		setListener(this);
	}
	
    public GameSettings setLang(String value) { options().putString("lang", value); return this; }
	public String getLang() { return options().getString("lang"); }
	
	public boolean isVibrate() { return options().getBoolean("vibrate"); }
	public GameSettings setVibrate(boolean value) { options().putBoolean("vibrate", value); return this; }
	
	public boolean isSound() { return options().getBoolean("sound"); }
	public GameSettings setSound(boolean value) { options().putBoolean("sound", value); return this; }

	public int getTopLevel() { return vars().getInt("top.level"); }
	public GameSettings setTopLevel(int value) { vars().putInt("top.level", value); return this; }
	
	/**
	 * Each accessor reads only from the store it names, so a key in options is never found through
	 * vars.
	 */
	protected Preferences options() { return getStore("options"); }

	protected Preferences vars() { return getStore("vars"); }

	@Override
	public void onStoreOpened(StoreRegistry registry, Prefs store)
	{
		if(store.isFileName("options"))
		{
			setSound(true);
			setVibrate(true);
			// The default language value comes from the player's default name, not from a locale.
			setLang(game.playerName.defaultName);
		}
		else if(store.isFileName("vars"))
		{
			setTopLevel(0);
		}
	}
}
