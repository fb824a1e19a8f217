package com.velleria.lib.net;

import com.badlogic.gdx.Gdx;
import com.velleria.lib.platform.GameApp;

public abstract class Market {
	
	/** The store companies. */
	public enum Company {
		Google, Amazon, Samsung
	}

	protected final GameApp host;
	protected boolean unlocked; 
	
	public Market(GameApp host) {
		this.host = host;
		unlocked = false;
	}

	/** Opens the publisher's store page */
	public abstract void openStore();
	
	/** Opens the app's store Details Page */
	public abstract void openDetails();
	
	/** Opens the company's homepage */
	public void openHomepage() {
		openUrl("http://www.examplestudio.example");
	}
	
	/** Opens a URL. */
	protected void openUrl(String url) {
		Gdx.net.openURI(url);
	}

	/**
	 * True when unlocked or not on mobile; subclasses then build web URLs instead of app-scheme
	 * ones.
	 */
	protected boolean isAvailable() {
		return unlocked || !GameApp.isMobile;
	}
}
