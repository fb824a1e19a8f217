/*
 * Draws an animated full-screen backdrop inside a text-button actor. Each frame it clears the
 * screen to a pulsing colour and draws the stains image with a fading alpha. It then draws the
 * checkers image over the whole screen through a rotating, aspect-corrected texture matrix.
 * resize() sizes the actor to the stains region, scales it to cover the screen with a 20% margin,
 * and starts an endless grow-and-shrink action. Shared static scratch vectors build the texture
 * matrix without allocating per frame.
 */
package com.velleria.puzz.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.gfx.ColorCycler;
import com.velleria.lib.math.VectorMath;
import com.velleria.lib.platform.GameApp;
import com.velleria.lib.ui.Resizable;
import com.velleria.lib.ui.UpperCaseTextButton;
import com.velleria.puzz.assets.Assets;

public class AnimatedBackground extends UpperCaseTextButton implements Disposable, Resizable {

	/**
	 * brighten() adds 0.51 to red, green and blue, and libGDX clamps each channel, so BLUE (0,0,1)
	 * becomes (0.51,0.51,1).
	 */
	private static final Color blueLight = brighten(new Color(Color.BLUE));
	private static final Color yellow = new Color(Color.YELLOW);
	private static final Color greenLight = brighten(new Color(Color.GREEN));
	private static final Color redLight = brighten(new Color(Color.RED));

	/**
	 * These scratch vectors are static, so all instances share them; they are filled and consumed
	 * within one drawRotatedLayer call.
	 */
	private static final Vector3 tmpTranslate = new Vector3();
	private static final Vector3 tmpScale = new Vector3();
	private static final Vector3 tmpOrigin = new Vector3();

	private int screenWidth;
	private int screenHeight;
	/**
	 * The checkers rotation in degrees; it grows by 0.05 on every draw call, so the speed follows
	 * the frame rate.
	 */
	private float spin;
	private TextureRegion background;
	private TextureRegion maskTexture;
	private ColorCycler redPulse;
	private ColorCycler yellowPulse;
	private ColorCycler fadeLayer;

	public AnimatedBackground(Assets assets, String caption, Skin skin) {
		super(caption, skin);
		background = assets.getStainsImage();
		maskTexture = assets.getCheckersImage();
		redPulse = new ColorCycler(2, redLight, blueLight);
		yellowPulse = new ColorCycler(2, yellow, greenLight);
		fadeLayer = new ColorCycler(1, new Color(1, 0, 0, 0), new Color(0, 0, 1, .5f));

		setX(0);
		setY(0);
		setColor(0, 0, 0, 1);
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float alpha) {
		// Screen size is read again on every frame so the texture-matrix aspect ratio follows the
		// current window.
		float time = GameApp.instance.timer.time;
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();

		clearScreen(redPulse.update(time), alpha);
		batch.enableBlending();
		batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		drawLayer(batch, fadeLayer.update(time), alpha);
	    // The texture-matrix translation is half the actor's scale, and the layer is drawn at a
	    // scale factor of 4.
	    drawRotatedLayer(batch, time, getScaleX() / 2, getScaleY() / 2, spin += 0.05f, 4, yellowPulse.update(time), alpha);
	}
	
	private void clearScreen(Color color, float alpha) {
		Gdx.gl.glClearColor(color.r, color.g, color.b, alpha);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	private void drawLayer(SpriteBatch batch, Color color, float alpha) {
		// Adding 1 to each colour channel clamps red, green and blue to 1, so only the cycled
		// alpha (0 to 0.5), multiplied by the parent alpha, varies this layer.
		color.add(1, 1, 1, 0);
		color.a *= alpha;
		batch.setColor(color);
		batch.draw(background, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		batch.flush();
	}
	
	private void drawRotatedLayer(SpriteBatch batch, float time, float x, float y, float degrees, float scale, Color color, float alpha) {
		color.a = 0.3f * alpha;
		batch.setColor(color);
		GL10 gl10 = Gdx.gl10;
		gl10.glMatrixMode(GL10.GL_TEXTURE);
		// The scale is (screenWidth*scale/screenHeight, scale, 1), which corrects for aspect
		// ratio; at 800x480 with scale 4 it is about (6.67, 4, 1).
		gl10.glLoadMatrixf(VectorMath.transformMatrix(tmpTranslate.set(x, y, 0), 
				tmpOrigin.set(0, 0, degrees), tmpScale.set(screenWidth * scale / screenHeight, scale, 1)).val, 0);
		batch.draw(maskTexture, 0, 0, screenWidth, screenHeight);
		// The flush must come before glLoadIdentity so the batched quad is drawn with the rotated
		// texture matrix; the identity reset keeps it from affecting later draws.
		batch.flush();
		gl10.glLoadIdentity();
	}

	@Override
	public void dispose() {
		// Only the references are dropped; the texture regions themselves are not disposed here.
		background = null;
		maskTexture = null;
		redPulse = null;
		yellowPulse = null;
		fadeLayer = null;
	}

	private Action createScaleLoop(float from, float to, float inSeconds) {
		return Actions.forever(
				Actions.sequence(
						Actions.scaleTo(to, to, inSeconds),
						Actions.scaleTo(from, from, inSeconds)));
	}
	
	private static Color brighten(Color color) {
		color.add(.51f, 0.51f, 0.51f, 1);
		return color;
	}

	@Override
	public void resize(int width, int height) {
		setWidth(background.getRegionWidth());
		setHeight(background.getRegionHeight());
		// The integer width divided by the float region width gives a float, so a 1024-wide screen
		// with a 512-wide region gives 2, and the actor scale is set to 2.4.
		float scaleX = width / getWidth();
		float scaleY = height / getHeight();
		setScaleX(scaleX * 1.2f);
		setScaleY(scaleY * 1.2f);
		setOriginX(scaleX / 2);
		setOriginY(scaleY / 2);
		float scale = Math.max(getScaleX(), getScaleY());
		// Clearing the actions first keeps repeated resize calls from stacking several scale
		// loops.
		clearActions();
		addAction(Actions.parallel(
				Actions.forever(createScaleLoop(scale, scale * 1.5f, 10f))));
	}

}
