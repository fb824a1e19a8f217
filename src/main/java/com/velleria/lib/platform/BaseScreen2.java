package com.velleria.lib.platform;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.scene.model.TimeStepper;
import com.velleria.lib.input.InputManager;
import com.velleria.lib.statemachine.Event2;
import com.velleria.lib.statemachine.EventListener2;
import com.velleria.lib.statemachine.State;
import com.velleria.lib.statemachine.StateMachine;
import com.velleria.lib.statemachine.TransitionListener;
import com.velleria.lib.time.Timer;
import com.velleria.lib.time.TimerListener;
import com.velleria.lib.time.TimerManager;
import com.velleria.lib.ui.Resizable;

/**
 * Screen that may host one child ScreenLifecycle and forwards lifecycle, rendering and resize
 * calls to it. Its own timers, state machine and optional TimeStepper run before the child each
 * frame.
 */
public class BaseScreen2
        implements ApplicationListener, InputProcessor, Disposable, ScreenLifecycle, TransitionListener, EventListener2,
                TimerListener, Resizable {

    protected static final Event2 startEvent = new NullListener();
    public static final Event2 doneEvent = new NullListener();
    protected static final Event2 pauseEvent = new NullListener();
    protected static final Event2 resumeEvent = new NullListener();

    /**Game implementation for this screen*/
    protected GameApp game;

    /**Screen that spawned this one*/
    public BaseScreen2 parent;

    protected ScreenLifecycle currentScreen;
    protected TimeStepper timeStepper;
    /**Timer holder for this screen*/
    protected TimerManager gameTimer;
    protected StateMachine stateMachine;
    protected PlayerState player;

    public BaseScreen2(GameApp game, PlayerState player) {
        this.game = game;
        this.player = player;
    }

    public BaseScreen2(GameApp game, BaseScreen2 parent) {
        this(game, parent, false);
    }

    public BaseScreen2(GameApp game, BaseScreen2 parent, boolean hasTimeStepper) {
        // parent must not be null; the player object is shared with the parent, not copied.
        this(game, parent.getPlayer());
        this.parent = parent;
        // The TimeStepper is created only when hasTimeStepper is true; otherwise all its calls are
        // skipped.
        if (hasTimeStepper) timeStepper = new TimeStepper();
    }

    public GameApp getGame() {
        return game;
    }

    @Override
    public void create() {
        // The state machine comes from createStateHandler, null by default, and is wired to this
        // screen as its transition listener.
        setStateMachine(createStateHandler());
        if (timeStepper != null) timeStepper.reset();
    }

    @Override
    public void render() {
        // Order: stepper, timers, state machine, then the child, so the child renders state
        // changed in this frame.
        if (timeStepper != null) timeStepper.update(game.timer.delta);
        if (gameTimer != null) gameTimer.update(game.timer.delta);
        if (stateMachine != null) stateMachine.process();
        if (currentScreen != null) currentScreen.render();
    }

    /** A screen takes input only while it is shown; its child comes after it, over it. */
    @Override
    public void onShow() {
        InputManager.showProcessorsOf(this);
        if (currentScreen != null) currentScreen.onShow();
    }

    @Override
    public void onHide() {
        InputManager.hideProcessorsOf(this);
        if (currentScreen != null) currentScreen.onHide();
    }

    @Override
    public void pause() {
        if (timeStepper != null) timeStepper.pause();
        if (currentScreen != null) currentScreen.pause();
    }

    @Override
    public void resume() {
        if (timeStepper != null) timeStepper.resume();
        if (currentScreen != null) currentScreen.resume();
    }

    @Override
    public void resize(int width, int height) {
        if (currentScreen != null) currentScreen.resize(width, height);
    }

    /**To set the screen currently used for rendering.
     * @param screen Renderable view to show
     */
    public void setScreen(ScreenLifecycle screen) {
        // The previous screen is hidden, not disposed, and can be shown again; null clears the
        // child. The new screen is not created here.
        pauseScreen(currentScreen);
        currentScreen = screen;
        if (screen != null) startScreen(screen);
    }

    /**
     * Disposes the old child, then creates and starts the new one; screen must not be null.
     */
    public void replaceScreen(ScreenLifecycle screen) {
        disposeScreen(currentScreen);
        currentScreen = screen;
        screen.create();
        startScreen(screen);
    }

    /**
     * Like replaceScreen, but the new screen must already be created.
     */
    public void switchScreen(ScreenLifecycle screen) {
        disposeScreen(currentScreen);
        currentScreen = screen;
        startScreen(screen);
    }

    /**
     * Keeps the old child alive (hidden only) and creates the new one.
     */
    public void showScreen(ScreenLifecycle screen) {
        pauseScreen(currentScreen);
        currentScreen = screen;
        screen.create();
        startScreen(screen);
    }

    public ScreenLifecycle getScreen() {
        return currentScreen;
    }

    public void disposeScreen(ScreenLifecycle screen) {
        if (screen != null) screen.dispose();
    }

    @Override
    public void dispose() {
        // Input processors are dropped first so no event reaches a screen being disposed.
        InputManager.removeProcessorsOf(this);
        if (currentScreen != null) {
            currentScreen.onHide();
            currentScreen.dispose();
        }
        if (stateMachine != null) stateMachine.dispose();
        if (gameTimer != null) gameTimer.dispose();
    }

    public TimerManager getTimerHolder() {
        // Created lazily on first use; render and dispose skip it while null.
        if (gameTimer == null) gameTimer = new TimerManager(this);
        return gameTimer;
    }

    /**To acquire a timer from this screen's timer holder.
     * @return A new timer from the timer holder.
     */
    public Timer getTimer() {
        return getTimerHolder().addAlarm();
    }

    @Override
    public void onElapsed(Timer timer) {
        // stub method to be overridden in subclasses
    }

    protected StateMachine createStateHandler() {
        return null;
    }

    public void setStateMachine(StateMachine stateMachine) {
        this.stateMachine = stateMachine;
        if (stateMachine != null) this.stateMachine.setTransitionListener(this);
    }

    @Override
    public void onTransition(State before, Event2 event, State after) {
        // stub method to be overridden in subclasses
    }

    @Override
    public void accept(Event2 e) {
        if (stateMachine != null) stateMachine.accept(e);
    }

    public void addInput(InputProcessor processor) {
        InputManager.addProcessor(processor, this);
    }

    public void removeInput(InputProcessor processor) {
        InputManager.removeProcessor(processor);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false; // stub method to be overridden in subclasses
    }

    @Override
    public boolean keyUp(int keycode) {
        return false; // stub method to be overridden in subclasses
    }

    @Override
    public boolean keyTyped(char character) {
        return false; // stub method to be overridden in subclasses
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false; // stub method to be overridden in subclasses
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false; // stub method to be overridden in subclasses
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false; // stub method to be overridden in subclasses
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false; // stub method to be overridden in subclasses
    }

    @Override
    public boolean scrolled(int amount) {
        return false; // stub method to be overridden in subclasses
    }

    public PlayerState getPlayer() {
        return player;
    }

    private void pauseScreen(ScreenLifecycle screen) {
        if (screen != null) screen.onHide();
    }

    private void startScreen(ScreenLifecycle screen) {
        screen.onShow();
        // Every newly started screen is sized to the game's current dimensions right after onShow.
        screen.resize(game.width, game.height);
    }
}
