/*
 * A WrappedLabel that ignores touches and keeps the wrap width and alignment given at
 * construction. setText always rewraps to that width, and each wrap reapplies the alignment first.
 */
package com.velleria.lib.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A wrapped label with a fixed alignment.
 *
 */
public class AlignedLabel extends WrappedLabel {

    private float wrapWidth;
    private int alignment;

    public AlignedLabel(String text, Skin skin, float wrapWidth, int alignment) {
        super(text, skin);
        this.wrapWidth = wrapWidth;
        this.alignment = alignment;
        this.setTouchable(Touchable.disabled);
    }

    @Override
    public void setText(CharSequence text) {
        // uses the stored wrap width
        setWrappedText(text, wrapWidth);
    }

    @Override
    public void setWrappedText(CharSequence text, float wrapWidth) {
    	// Runs on every rewrap, including those that come from setText.
    	setAlignment(alignment);
        super.setWrappedText(text, wrapWidth);
    }
    
}
