/*
 * A NoteList with no behaviour of its own; the full constructor passes every argument straight to
 * NoteList.
 */
package com.velleria.lib.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.velleria.lib.loader.AssetCache;

/**
 * @see NoteList, implements the basics
 * Display a menu as a banner
 *
 */
public class Banner extends NoteList {
	public Banner(AssetCache owner, String name, Skin skin, float width, float height, 
					float padLeft, float padTop, float padRight, float padBottom, 
					int halign, int alignment, CharSequence text, CharSequence separator, 
					Button button, Drawable background) {
		
		super(owner, name, skin, width, height, padLeft, padTop, padRight, padBottom, halign, alignment, text, separator, button, background);
	} 
	
	public Banner(AssetCache owner, String name) { 
		// With null text, NoteList.buildNotes returns at once, so no pages are created, and the
		// skin, button and background stay null.
		super(owner, name, null, 0, 0, 0, 0, 0, 0, 0, 0, null, null, null, null);
		System.out.println("Banner.Banner() arreglar");
		
	}

}
