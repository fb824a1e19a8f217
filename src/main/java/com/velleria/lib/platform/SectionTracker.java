/*
 * Listens as timed actors enter and leave their sections, and gives them the screen showing their
 * scene.
 */
package com.velleria.lib.platform;

import com.velleria.lib.bgo.model.actor.TimedActor;

/**
 * Told when the timed actors attached to it enter and leave their time windows.
 */
public interface SectionTracker {

    void onSectionEnter(TimedActor actor);

    void onSectionExit(TimedActor actor);

    /** The screen that shows the actors' scene. */
    BaseScreen getScreen();

}
