package com.velleria.lib.bgo.model.actor;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.scene.model.CompositeActor;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.scene.model.Level;
import com.velleria.lib.bgo.model.action.Action2;
import com.velleria.lib.bgo.model.action.actions.ForeverAction;
import com.velleria.lib.platform.GameApp;

class EffectHost implements Disposable {

    final EffectSprite owner;
    private final CompositeActor composite;
    Array<Action2> actions;

    EffectHost(EffectSprite owner, CompositeActor composite) {
        this.owner = owner;
        this.composite = composite;

        Level level = composite.getScene();
        // The capacity is only a size hint taken from the level's channel group and curve counts.
        actions = new Array<Action2>(level.channelGroups.size + level.curves.size);
    }

    /**
     * Collect the actions of all bodies and of the shape, wrapping each one in
     * a {@link ForeverAction}.
     */
    void collectAll() {
        for (int i = 0; i < composite.entities.size; i++)
            collect(((Entity) composite.entities.get(i)).modifiers);
        collect(composite.world.effects);
    }

    /** Run all actions of this instance. */
    void updateAll(float timeSecs) {
        // Actions run between a timing begin and end pair set to the given time.
        GameApp.instance.timer.begin(timeSecs);
        for (Action2 action : actions)
            action.run();
        GameApp.instance.timer.end();
    }

    private void collect(Array<Action2> modifiers) {
        if (modifiers != null) {
            for (int i = 0; i < modifiers.size; i++) {
                // Each action is wrapped in place in its source array. The list collects the same
                // wrapper.
                modifiers.set(i, new ForeverAction(modifiers.items[i]));
                actions.add(modifiers.items[i]);
            }
        }
    }

    @Override
    public void dispose() {
        // Clears only this list; the wrappers stay in the bodies' and shape's arrays.
        actions.clear();
    }
}
