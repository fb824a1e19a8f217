package com.velleria.lib.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.velleria.lib.gfx.render.GfxState;

/** Overlay de color que cubre toda la pantalla. */
public class ColorOverlay extends Actor {

    /**
     * Shared scratch color, so draw allocates nothing per frame; every instance reuses it.
     */
    private static final Color tempColor = new Color();

    public ColorOverlay() {
        setTouchable(Touchable.disabled); // Para que no se trague los estimulos de la pantalla devajo
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = tempColor.set(getColor());
        color.a *= parentAlpha; // Multiplica los alphas de color definitivo + parentAlpha
        // Covers the whole screen from the origin, whatever the actor's own position and size.
        GfxState.drawTinted(batch, color, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }
}
