/*
 * A screen that plays a 3-D scene: setScene hands the model to its renderer and to the entity
 * pipeline and restarts the game clock. Each frame render sets the depth state, runs the entities,
 * steps the physics and draws the scene before the inherited render runs the rest. Hiding keeps
 * the clock's reading and showing puts it back, so the scene goes on where it left off.
 */
package com.velleria.lib.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GLCommon;
import com.velleria.lib.bgo.filter.EntityBuffer;
import com.velleria.lib.bgo.filter.EntityFilterPipeline;
import com.velleria.lib.gfx.audio.Clip;
import com.velleria.lib.gfx.render.GfxState;
import com.velleria.lib.gfx.render.SceneRenderer;
import com.velleria.lib.physics.PhysicsSystem;
import com.velleria.lib.scene.model.CompositeActor;

/**
 * Screen that shows a 3-D scene. Each frame it runs the scene's entities, steps its physics and draws the scene,
 * then runs its timers, state machine and child.
 */
public class BaseScreen extends BaseScreen2 {

    /** Physics of the scene, stepped every frame */
    protected final PhysicsSystem timeUpdater;
    /** Runs the actions of the scene's entities and world */
    protected EntityFilterPipeline modelBinder;
    protected SceneRenderer sceneView;
    protected CompositeActor sceneModel;
    protected GLCommon gl;
    /** The scene is lit by shaders, not by the fixed-function switches */
    protected boolean useShaders;
    private Clip music;
    /** The game clock when the scene was hidden, to go on from when it is shown again */
    private float hiddenAt = -1;

    public BaseScreen(GameApp game, BaseScreen2 parent, boolean hasTimeStepper, PhysicsSystem physics) {
        super(game, parent, hasTimeStepper);
        timeUpdater = physics;
    }

    @Override
    public void create() {
        super.create();
        gl = Gdx.gl;
        useShaders = GfxState.useShaders;
        modelBinder = new EntityFilterPipeline(new EntityBuffer());
    }

    /** Shows the scene, drawn by the given view; the game clock starts again with it. */
    public void setScene(CompositeActor model, SceneRenderer view) {
        // The scene starts at clock zero, so timed actions read from its beginning.
        game.timer.reset();
        sceneModel = model;
        sceneView = view;
        view.submitModel(model);
        modelBinder.processLayer(model);
    }

    @Override
    public void onHide() {
        super.onHide();
        hiddenAt = game.timer.value;
    }

    @Override
    public void onShow() {
        // hiddenAt starts at -1, so the first show leaves the clock alone.
        if (hiddenAt >= 0) {
            game.timer.value = hiddenAt;
            // A zero step refreshes the values derived from the restored reading, such as
            // GameTimer.time, without advancing it.
            game.timer.update(0);
        }
        super.onShow();
    }

    /** The music of this screen, stopped when another is set or the screen goes. */
    public void setMusic(Clip clip) {
        // Setting the same clip again keeps it playing; any other clip, or null, finishes the old
        // one.
        if (music != null && music != clip) music.finish();
        music = clip;
    }

    public SceneRenderer getSceneView() {
        return sceneView;
    }

    public PhysicsSystem getTimeUpdater() {
        return timeUpdater;
    }

    /** The scene goes first, so that the child screen, such as an overlay, is drawn over it. */
    @Override
    public void render() {
        if (sceneModel != null) {
            GfxState.matrices.setDepthState(gl);
            // Without a scene there is no view to draw, so only the inherited render runs.
            step(game.timer.delta);
        }
        super.render();
    }

    /** One frame of the scene: its entities, its physics, then its drawing. */
    protected void step(float delta) {
        update(delta);
        // Physics runs after the entities' actions and before drawing, so each frame draws the
        // bodies where this step left them.
        timeUpdater.step(delta);
        lateUpdate(delta);
    }

    /** Runs the scene's entities for this frame. */
    public void update(float delta) {
        modelBinder.update();
    }

    /** Draws the scene. */
    public void lateUpdate(float delta) {
        sceneView.render();
    }

    @Override
    public void dispose() {
        super.dispose();
        // A null clip finishes the music that is playing.
        setMusic(null);
        // The pipeline and view are only made by create and setScene, so they may still be null.
        if (modelBinder != null) modelBinder.dispose();
        if (sceneView != null) sceneView.dispose();
        timeUpdater.dispose();
    }
}
