/*
 * One page of a NoteList: a ScreenTable holding an AlignedLabel inside a padded sub-table with an
 * optional background, plus the page index that NoteList reads to find the next page.
 */
package com.velleria.lib.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.velleria.lib.loader.AssetCache;

public class NoteItem extends ScreenTable implements Checkable {

	private final AlignedLabel label;
	private final int align;
	private final int index;
	
	public void setLabelText(CharSequence text) {
		label.setText(text);
		// Reapplies the table alignment taken from halign after each text change.
		align(align);
	}

	public int getIndex() {
		return index;
	}
	
	public NoteItem(String name, int index, Stage stage, float width, float height, float rowsPadLeft, float rowsPadTop,
            float rowsPadRight, float rowsPadBottom, int halign, int alignment, Drawable background, AssetCache owner, Skin skin) {
		super(name, stage, owner, skin);
		this.index = index;
		align = halign;
		Table subtable = new Table(); // used to add a padding
    	label = new AlignedLabel("", skin, width, alignment);
		subtable.add(label);
		subtable.row();
		subtable.padLeft(rowsPadLeft);
		subtable.padTop(rowsPadTop);
		subtable.padRight(rowsPadRight);
		subtable.padBottom(rowsPadBottom);
		if (background != null) subtable.setBackground(background);
		add(subtable);
	}
	
	@Override
	public boolean isChecked() {
		// Checkable in name only: it always reports unchecked, and setChecked does nothing.
		return false;
	}

	@Override
	public void setChecked(boolean isChecked) {
	}

	@Override
	public boolean isNamed(String actorName) {
		// Exact, case-sensitive match on the actor name; a null argument throws
		// NullPointerException.
		return actorName.equals(getName());
	}

}
