/*
 * A stage that shows one menu panel at a time and keeps a history of shown panels. The navigator
 * tree holds the panels and screenStack switches between them. Clicks on Checkable actors are
 * saved as pendingTarget and handled in updateAndDraw after act. When the shown actor changes, the
 * ActionBinder and the optional InputHandler are told. Key and touch events go to the stage first
 * and then to the handler.
 */
package com.velleria.lib.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.input.InputManager;
import com.velleria.lib.ui.transition.ActorAction;

/** Un escenario que posee un menu en pantalla para permitir la interaccion entre el usuario y el juego,
 * y opcionalmente algunos componentes de dibujo. */
public class MenuStage extends Stage implements Resizable, CheckableListener, InputFieldListener {

	public String name;
    InputHandler inputHandler;
	ViewNode navigator;
    /**
     * Set by showScreen and used once in onTransitionDone to empty the history after the next
     * transition.
     */
    private boolean clearOnNext;
    /**
     * True while a goBack transition runs, so the target being returned to is not added to history
     * again.
     */
    private boolean popping;
    private Array history;

    ActorSwitcher screenStack;
    ActionBinder focusManager;
    /**
     * Holds only the latest click; a second click in the same frame replaces the first.
     */
    private Checkable pendingTarget;

    CheckableClickListener clickListener;

    /** Construye un nuevo escenario ajustado al tamaño de la pantalla del dispositivo */
	public MenuStage(String name) {
        super(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		this.name = name;
		history = new Array();
		// This single listener is handed to every button and image the builder creates, through
		// getClickListener.
		clickListener = new CheckableClickListener(this); // Para que se dispare el siguiente submenu al hacer clic
		navigator = new ViewNode(this, null);
		focusManager = new ActionBinder();
		screenStack = new ActorSwitcher(this);
	}

    public void updateAndDraw(float delta) {
		act(delta); // Actualiza y dibuja en la misma llamada
		// The saved click is handled once per frame, after act. It is bound in focusManager,
		// passed to the handler, then cleared so it fires only once.
		if (pendingTarget != null) {
			// Un tocque ocurre sobre los botones del menu, tenemos que dejar eso y ocuparnos de la "siguiente acción"
			focusManager.bindClick(pendingTarget);
			if (inputHandler != null) inputHandler.onChecked(pendingTarget);
			pendingTarget = null;
		}
        // When update returns true, the actor now shown gets its arrival bindings and is passed to
        // the handler as a MenuTarget.
        if (screenStack.update(delta)) {
        	focusManager.bindArrive(screenStack.getShownActor());
        	if (inputHandler != null) inputHandler.onNavigate((MenuTarget) screenStack.getShownActor());
        }
        Gdx.gl.glDisable(GL20.GL_CULL_FACE);
        super.draw();
	}
	
	/**
	 * Each lookup searches the navigator tree for an actor of the given name and class, then casts
	 * the result to that class.
	 */
	public PanelGroup findPanel(String target) {
		return (PanelGroup)navigator.findActor(target, PanelGroup.class);
	}
	
	public UpperCaseTextButton findButton(String target) {
		return (UpperCaseTextButton)navigator.findActor(target, UpperCaseTextButton.class);
	}
	
	public InputField findInput(String target) {
		return (InputField)navigator.findActor(target, InputField.class);
	}
	
	public ClickableImage findImage(String target) {
		return (ClickableImage)navigator.findActor(target, ClickableImage.class);
	}

	public void showNamed(String actorTarget) {
		showScreen(actorTarget, false);
	}
	
	/**
	 * Example: showScreen("main", true) shows "main". When its transition ends, "main" is added to
	 * history and the history is then cleared, so goBack does nothing until another screen is
	 * shown.
	 */
	public void showScreen(String actorTarget, boolean cleanHistory) {
		ActorAction action = null;
		pushScreen(findPanel(actorTarget), action);
		clearOnNext = cleanHistory;
	}

	public boolean isCurrent(String name) {
		return screenStack.getShownActor() != null && screenStack.getShownActor() instanceof Actor ? screenStack.getShownActor().getName().equals(name) : false;
	}

	/**
	 * goBack pops only when the top of history differs from the shown actor. The popping flag
	 * keeps the popped target from being added again.
	 */
	public void goBack() {
		if (history.size > 0 && history.peek() != screenStack.getShownActor()) {
			popping = true;
			pushScreen((MenuTarget)history.pop(), null);
		}
	}

	/**
	 * All navigation passes through here. History is not changed here; it changes in
	 * onTransitionDone.
	 */
	void pushScreen(MenuTarget target, ActorAction action) {
        screenStack.show(target, action);
    }

	public void onTransitionEnd(ActorAction action) { }

    /**
     * Both flags are reset at the end, so each one applies to a single transition only.
     */
    public void onTransitionDone(ActorAction action) {
		if (action.actor != null && !popping) history.add((MenuTarget) action.actor);
		if (clearOnNext) history.clear();
		popping = false;
		clearOnNext = false;
	}

	public void clearHistory() {
		history.clear();
	}

    public void setInputHandler(InputHandler handler) {
        this.inputHandler = handler;
    }

	@Override
	public void onChecked(Checkable target) {
		this.pendingTarget = target;
	}

	@Override
	public void onInputDone(InputField source) {
		if (inputHandler != null) inputHandler.onInputDone(source);
	}

	/**
	 * The stage's own result is ignored. The return value comes only from the handler, and is
	 * false when there is no handler.
	 */
	@Override
	public boolean keyUp(int keycode) {
		super.keyUp(keycode);
		return inputHandler != null ? inputHandler.keyUp(keycode) : false;
	}

	@Override
	public boolean keyDown(int keycode) {
		super.keyDown(keycode);
		return inputHandler != null ? inputHandler.keyDown(keycode) : false;
	}

	@Override
	public boolean keyTyped(char character) {
		super.keyTyped(character);
		return inputHandler != null ? inputHandler.keyTyped(character) : false;
	}

	/**
	 * The touch methods always return false, whether or not the stage or the handler used the
	 * event.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		super.touchDragged(screenX, screenY, pointer);
		if (inputHandler != null) inputHandler.touchDragged(screenX, screenY, pointer);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		super.touchUp(screenX, screenY, pointer, button);
		if (inputHandler != null) inputHandler.touchUp(screenX, screenY, pointer, button);
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		super.touchDown(screenX, screenY, pointer, button);
		if (inputHandler != null) inputHandler.touchDown(screenX, screenY, pointer, button);
		return false;
	}

	/**
	 * Only the shown actor is resized. Then the layouts of its direct children are invalidated and
	 * validated again at the new size.
	 */
	@Override
	public void resize(int width, int height) {
		setViewport(width, height, true);
		Actor shown = screenStack.getShownActor();
		if (shown instanceof Resizable) ((Resizable)shown).resize(width, height);
		invalidateLayouts();
		validateLayouts();
	}

	CheckableClickListener getClickListener() {
		return clickListener;
	}

	void invalidateLayouts() {
		Actor a = screenStack.getShownActor();
		if (a instanceof Group) {
			Array<Actor> actors = ((Group)a).getChildren();
			// The loop reads items only up to size, because the backing array can be longer than
			// the number of children.
			for (int i = 0; i < actors.size; i++) {
				if (actors.items[i] instanceof Layout) {
					((Layout)actors.items[i]).invalidateHierarchy();
				}
			}
		}
	}

	void validateLayouts() {
		Actor a = screenStack.getShownActor();
		if (a instanceof Group) {
			Array<Actor> actors = ((Group)a).getChildren();
			for (int i = 0; i < actors.size; i++) {
				if (actors.items[i] instanceof Layout) {
					((Layout)actors.items[i]).validate();
				}
			}
		}
	}

	/** Libera toda memoria asociada */
	@Override
	public void dispose() {
        // Exceptions from the base dispose are swallowed so the rest of the cleanup still runs.
        // After this, history is null and the stage must not be used.
        try { super.dispose(); } catch (RuntimeException dismiss) {}
        getRoot().clear();
	    inputHandler = null;
		InputManager.removeProcessorsOf(this);

	    clickListener = null;
	    if (history != null) history.clear();
	    history = null;
	    navigator.dispose();
        focusManager.dispose();
        screenStack.dispose();
    }
}
