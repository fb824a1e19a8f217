package com.velleria.lib.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.ui.transition.ActorAction;

/**
 * Manages the transition between two actors within the same stage
 */
public class ActorSwitcher implements Disposable {

    /**
     * Shared instance; setActors rebinds it each time it is used.
     */
    private static final ActorAction NO_TRANSITION = new ActorAction();
    private final Group container;

    /** The previous menu showed */
    public Actor shownActor;
    /** The destination menu screen */
    public Actor incomingActor;
    
    /**
     * Set by show and consumed on the next update.
     */
    private MenuTarget pending;
    private ActorAction transition; // the current transition
    private ActorAction pendingTransition; // the transition of the pending switch
    private final MenuStage owner;

    /** Creates a new scene manager for a particular owner
     * @param owner the menu manager */
    public ActorSwitcher(MenuStage owner) {
        this.owner = owner;
        container = new Group();
        owner.addActor(container);
    }

    /** Updates the scene transition state
     * @param delta the scene time difference
     * @return a boolean indicating whether the transition has been finished
     */
    public boolean update(float delta) {
    	// switches transition on
        // A pending switch waits until the running one is done.
        if (pending != null && incomingActor == null) {
            // deal with the new scene
            transition = pendingTransition;
        	incomingActor = (Actor)pending;
        	// Added before the transition starts, so both actors are on stage during it.
        	container.addActor(incomingActor);
        	// A screen's children are attached only while it is shown and cleared when it is
        	// replaced.
        	owner.navigator.findNode(incomingActor).attachChildren();
        	
            // fall back to no transition
            if (transition == null) transition = NO_TRANSITION;
            
            transition.setActors(shownActor, incomingActor);
            transition.start();
          
            // Called as the transition starts, not when it finishes; onTransitionDone marks
            // completion.
            owner.onTransitionEnd(transition);

            pending = null;
        }
        
        // switches transition off
        boolean transitionIsDone = (transition == null)? false : transition.isComplete(delta);
        
        // If the transition is finished
        if (transitionIsDone) {
        	// detach old screen from the hierarchy, hidding it.
        	if (shownActor != null) {
        		owner.navigator.findNode(shownActor).clearChildren();
        		// The old screen leaves the container only after the transition completes.
        		container.removeActor(shownActor);
        	}
        	
        	owner.onTransitionDone(transition);
 
        	// Callbacks get the transition before it is stopped.
        	transition.stop();
            transition = null;
            // The next show will transition from this actor.
            shownActor = incomingActor;
            incomingActor = null;
        }

        // False whenever no transition is active, including every update after one completes.
        return transitionIsDone; 
    }

    /** Shows a new scene, applying a known transition
     * @param target the menuid to show
     * @param transition the scene transition
     */
    public void show(MenuTarget target, ActorAction transition) {
        // incomingActor is null once a switch completes, so this filters repeat requests during a
        // transition, and the screen already shown when none runs.
        if (target == incomingActor || incomingActor == null && target == shownActor) return;
        pending = target;
        // A null transition falls back to NO_TRANSITION when the switch begins.
        pendingTransition = transition;
    }

    /** Gets the current shown scene
     * @return the current shown scene
     */
    public Actor getShownActor() {
        return shownActor;
    }

    @Override
    public void dispose() {
        container.clear();
        transition = null;
        incomingActor = null;
        shownActor = null;
        pending = null;
    }
}
