/*
 * A text button that always shows its text in upper case. It keeps the caption in its original
 * case and applies it again on every layout pass.
 */
package com.velleria.lib.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/** Un bot√≥n con etiqueta en letras mayusculas */
public class UpperCaseTextButton extends TextButton implements Checkable, NamedElement {

    /**
     * The original-case caption, kept so it can be applied again in layout.
     */
    private CharSequence caption;

    public UpperCaseTextButton(String name, Skin skin) {
        this(name, skin, "default");
    }

    public UpperCaseTextButton(String name, Skin skin, String style) {
        super("", skin.get(style, TextButtonStyle.class));
        setName(name);
    }

    public void setCaption(CharSequence caption) {
        this.caption = caption;
        setText(caption.toString());
    }

    /**
     * Every text set on the button is turned into upper case, including text set by the base
     * class.
     */
    @Override
    public void setText(String newText) {
        super.setText(newText.toUpperCase());
    }

    /**
     * The caption is applied again before each layout, so any text change made elsewhere is
     * replaced by the upper-case caption.
     */
    @Override
    public void layout() {
        if (caption != null) {
            setCaption(caption);
        }
        super.layout();
    }

	@Override
	public boolean isNamed(String filter) {
		return getName().equals(filter);
	}
}
