/*
 * Image button that shows one texture region centred at its natural size, scaled by
 * ModelUtils.pixelScaleForPercent(25, width, height), with full alpha and transforms enabled so
 * the scale is applied when drawing.
 */
package com.velleria.puzz.effect;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.lib.ui.Checkable;
import com.velleria.lib.ui.NamedImageButton;

public class PictureWidget extends NamedImageButton implements Checkable {

	public PictureWidget(TextureRegion bg, Skin skin) {
		super(skin);
		getImage().setDrawable(new TextureRegionDrawable(bg));
		// 1 = center alignment
		getImage().setAlign(1);
		setX(0);
		setY(0);
		setWidth(bg.getRegionWidth());
		setHeight(bg.getRegionHeight());
		setScale(ModelUtils.pixelScaleForPercent(25, bg.getRegionWidth(), bg.getRegionHeight()));
		getColor().a = 1;
		setTransform(true);
	}

}
