/*
 * Runs a single jigsaw match. create() loads assets, builds the HUD countdown and hint button,
 * wires the match state machine and places the camera on the level. The state machine runs the
 * start screen, a 1.5 s tornado phase, then an explode step that builds the physics sets and
 * input. Pick and drop callbacks from the input adapter then drive the playing, picked and dropped
 * states until the puzzle is solved or the countdown fires. Most game rules live in the shared
 * PuzzTown.settings object.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.scene.model.CompositeActor;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.statemachine.Event2;
import com.velleria.lib.statemachine.MachineBuilder;
import com.velleria.lib.statemachine.State;
import com.velleria.lib.gfx.render.GfxState;
import com.velleria.lib.physics.PhysicSetBuilder;
import com.velleria.lib.physics2.PhysicsEngine;
import com.velleria.lib.platform.BaseScreen;
import com.velleria.lib.platform.BaseScreen2;
import com.velleria.lib.time.Timer;
import com.velleria.puzz.assets.Assets;
import com.velleria.puzz.world.Camera2;
import com.velleria.puzz.world.Chain;
import com.velleria.puzz.world.Level;

public class PuzzMatch extends BaseScreen implements SelectionListener {

	protected PuzzTown game2;
	protected Assets assets;
	protected Level board;
	protected Camera2 playField;
	protected BoundingBox playBounds;
	ProgressIndicator countdown;

	private Chain selectedPiece;
	private ParticleEntity picker;
	private HintButton hintButton;
	private TransitionScreen startScreen;
	private MatchResultScreen endScreen;
	private Timer tornadoTimer;
	/** The hint marks aid.1 and aid.2, at their numbers */
	Array<Entity> hints = new Array<Entity>();

	public PuzzMatch(PuzzTown game, BaseScreen2 parent) {
		super(game, parent, true, new PhysicsEngine());
	}

	@Override
	public void create() {
		super.create();

		game2 = (PuzzTown) game;
		assets = new Assets(game2);
		countdown = new ProgressIndicator(assets);
		hintButton = new HintButton(assets, countdown);
		addInput(hintButton);
		startScreen = new TransitionScreen(this);
		endScreen = new MatchResultScreen(this);
		// The tornado timer is the screen's own timer, and it later serves as the event that ends
		// the tornado state.
		tornadoTimer = getTimer();

		setStateMachine(new MachineBuilder()
				.start(S.start).addAnyStateTransition(countdown, S.endScene)
				.addTransition(S.start, startScreen, S.ready)
				.addAnyEventTransition(S.ready, S.tornado)
				.addTransition(S.tornado, tornadoTimer, S.explode)
				.addAnyEventTransition(S.explode, S.playing)
				.addTransition(S.playing, E.pick, S.picked)
				.addTransition(S.playing, E.drop, S.dropped)
				.addTransition(S.playing, hintButton, S.aid).addAnyEventTransition(S.aid, S.playing)
				.addTransition(S.playing, E.skip, S.end).addAnyEventTransition(S.picked, S.playing)
				.addTransition(S.dropped, doneEvent, S.endScene).addAnyEventTransition(S.dropped, S.playing)
				.addTransition(S.endScene, endScreen, S.end)
				.build());
		assets.loadGameSounds();

		CompositeActor levelActor = assets.loadLevelNumber(player.getLevel());
		board = assets.getLevel();
		selectedPiece = board.getPuzzleChain();
		player.setInventory(selectedPiece);
		playField = board.getCamera();
		// The camera starts at the start entity's body, and its bounds are the board bounds.
		playField.camera3.copyPosition(board.getStartEntity().body);
		// The loop runs for indices 0, 1 and 2, so three aid entities are added.
		for (int i = 0; i <= 2; i++) hints.add(board.getAidEntity(i));
		playBounds = board.getBounds();
		playField.setBounds(playBounds);
		setScene(levelActor, new StatusLayer(assets.getBoxScene(playBounds)));

		playField.cameraData.camera.update();
		board.activate();
	}

	/** The HUD's clock */
	public ProgressIndicator getHud() {
		return countdown;
	}

	@Override
	public void update(float delta) {
		// Per-frame logic runs in this order: model binding, then the settings update with the
		// picker, then the countdown and hint button.
		modelBinder.update();
		PuzzTown.settings.update(picker);
		countdown.update(delta);
		hintButton.update(delta);
	}

	@Override
	public void lateUpdate(float delta) {
		// render scene
		if (! useShaders) {
			// The fixed-function path needs lighting and 2D texturing switched on before the scene
			// is rendered.
			gl.glEnable(GL10.GL_LIGHTING);
			gl.glEnable(GL10.GL_TEXTURE_2D);
		}
		sceneView.render();
		// Depth writes are enabled again so the next frame's depth clear and opaque drawing take
		// effect.
		gl.glDepthMask(true);
		if (game.config.debugMode) GfxState.checkError();

		// render status layer
		countdown.render(delta);
		hintButton.render(delta);
	}

	@Override
	public void onTransition(State from, Event2 e, State to) {
		switch ((S) to) {
		case ready:
			// Clearing the overlay screen removes the start screen once it has finished.
			setScreen(null);
			break;
		case start:
			// Ready is reset at the start of each match so a previous win does not carry over.
			player.setReady(false);
			setScreen(startScreen);
			break;
		case playing:
			break;
		case endScene:
			((TimeLimitedGame) player).setTimeLimit(this);
			// The player must be a TimeLimitedGame for the cast above, which holds for the player
			// PuzzGame creates.
			assets.updateClips();
			setScreen(endScreen);
			break;
		case end:
			parent.accept(doneEvent);
			break;
		case tornado:
			PuzzTown.settings.addSpinEffect(selectedPiece);
			// When the 1.5 s timer expires it fires the event that moves tornado to explode.
			tornadoTimer.start(1.5f);
			assets.playTornadoSound();
			break;
		case explode:
			picker = board.createPicker(playField, timeUpdater);
			Entity[] pieces = board.getPuzzleChains();
			Entity platform = board.getNpEntity();
			// selectedPiece is replaced by shiftGroup before init, so settings start from the
			// shifted chain.
			selectedPiece = PuzzTown.settings.shiftGroup(selectedPiece);
			PuzzTown.settings.init(this, pieces, selectedPiece);
			// The physics has no gravity; the picker collides with walls and pieces, and the
			// pieces collide with walls and with each other.
			new PhysicSetBuilder(timeUpdater)
					.setGravityY(0)
					.addGroups("picker", new String[] { "walls", "puzzies" })
					.addGroups("puzzies", new String[] { "walls", "puzzies" })
					.addEntities("puzzies", pieces)
					.addObjects("walls", platform)
					.addObjects("picker", picker)
					.build();
			PuzzTown.settings.createSensors(platform);
			PuzzTown.settings.scatter(selectedPiece);
			// Match input is added only here, so pieces cannot be picked during the start screen
			// or the tornado.
			addInput(new MatchInputAdapter(playField, picker, this));
			if (game.config.debugMode) addInput(this);
			countdown.start();
			board.getTornadoGame().setActive(false);
			// The tornado texture is unloaded after the tornado game is deactivated, so it is no
			// longer in use.
			assets.unloadAsset("data/textures/tornado.png");
			assets.stopTornadoSound();
			setMusic(assets.playAmbientMusic());
			break;
		case picked:
			PuzzTown.settings.onTouch(picker);
			break;
		case dropped:
			// The hint is hidden before the release, so a drop always clears any shown aid.
			PuzzTown.settings.hideHint(hintButton);
			Chain dropped = PuzzTown.settings.release(picker);
			// Solved is checked only after a successful snap. Firing doneEvent moves
			// dropped to endScene; otherwise the state falls back to playing.
			if (PuzzTown.settings.tryConnect(picker, dropped)) {
				player.setReady(PuzzTown.settings.allSettled());
				if (player.isReady()) {
					accept(doneEvent);
				}
			}
			break;
		case aid:
			PuzzTown.settings.showHint(hintButton);
			break;
		}
	}

	@Override
	public void onDrop() {
		// onDrop and onPick are SelectionListener callbacks from MatchInputAdapter; they only
		// change state from playing, and picked returns to playing on the next event.
		accept(E.drop);
	}

	@Override
	public void onPick() {
		accept(E.pick);
	}

	@Override
	public Entity pickEntity(float x, float y) {
		return PuzzTown.settings.pickEntityAt(picker, x, y);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// In debug mode, a touch released in the top-left 30x30 pixels marks the player ready and
		// skips the match.
		if (x < 30 && y < 30) if (game.config.debugMode) { // level devel
			player.setReady(true);
			accept(E.skip);
		}
		// Returning false leaves the touch for other input processors.
		return false;
	}

	@Override
	public void dispose() {
		super.dispose();
		// The null checks cover a dispose that runs before create() has set these fields.
		if (countdown != null)
		countdown.dispose();
		playField = null;
		sceneModel = null;
		selectedPiece = null;
		countdown = null;
		if (assets != null)
		assets.dispose();
		if (picker != null)
		picker.dispose();
	}

	public enum E implements Event2 {

		drop, win, pick, skip

	}

	/**
	 * States of a match
	 * @see E
	 * @see PuzzMatch#onTransition
	 */
	public enum S implements State {

		/** Entered when the match is started */
		start,
		/** Entered when the start screen finishes */
		ready,
		/** Entered right after ready */
		tornado,
		/** Entered when the tornado timer runs out */
		explode,
		/** When in this state, the user must apply the jigsaw puzzle solution */
		playing,
		/** Entered when the user drops a piece */
		dropped,
		/** Entered when the user picks up a piece */
		picked,
		/** Entered when a hint is requested */
		aid,
		/** Entered when the puzzle was solved */
		endScene,
		/** Entered when the match ends */
		end

	}

}
