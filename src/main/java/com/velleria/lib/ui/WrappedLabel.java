package com.velleria.lib.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;

/** Una etiqueta que permite ajustar el texto a un particular ancho. */
public class WrappedLabel extends Label implements Disposable {

    /** Instancia una nueva etiqueta con un nombre dado */
    public WrappedLabel(String name, Skin skin) {
        super("", skin.get(LabelStyle.class));
        setName(name);
    }

    /** Instancia una nueva etiqueta con un nombre y texto dado */
    public WrappedLabel(String name, CharSequence text, Skin skin) {
        this(name, skin);
        setText(text);
    }

    @Override
    public void setText(CharSequence text) {
        // Plain setText always turns wrapping off; only setWrappedText turns it on.
        setWrap(false);
        super.setText(text);
    }
    
    /** Setea la etiqueta con el texto dado, ajustado al ancho dado */
    public void setWrappedText(CharSequence text, float maxWidth) {
        // Width and wrap are set before the text, so the text is laid out at maxWidth.
        setWidth(maxWidth);
        setWrap(true);
        super.setText(text);
    }

    /** El ancho sera igual al del texto */
    @Override
    public float getPrefWidth() {
        // The preferred width follows the bounds of the current text, not a fixed size.
        return getTextBounds().width;
    }

	@Override
	public void dispose() {
		System.out.println("Label.dispose() TODO");
	}
}
