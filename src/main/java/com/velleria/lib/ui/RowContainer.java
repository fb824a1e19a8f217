package com.velleria.lib.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.velleria.lib.loader.AssetCache;

/** Una tabla con control de celdas, margenes y alineacion, que agrega sus actores en filas */
public class RowContainer extends ScreenTable {

	public RowContainer(String name, Stage stage, float x, float y, float maxWidth, float maxHeight, boolean autoHide, AssetCache strings, Skin skin) {
		super(name, stage, strings, skin);
		// Sizes are truncated to whole pixels, for example 99.7 becomes 99.
		resize((int)maxWidth, (int)maxHeight);
		// TODO soportar autoHide
	}

	public void addRow(Actor actor) {
		// Starts a new row first, so each actor gets a row of its own.
		row();
		add(actor);
	}
}
