/*
 * Holds an ordered list of input processors and offers each input event to them from the newest
 * down, stopping at the first one that consumes it. Processors are added at the front and removed
 * by identity. The list is a SnapshotArray, so each handler walks a frozen view while processors
 * may change the chain from inside their own handlers.
 */
package com.velleria.lib.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Declares a dynamically-built chain responsibility group of
 * {@link InputProcessor}s.
 */
public class InputProcessorChain implements InputProcessor,
        Disposable {

    private SnapshotArray<InputProcessor> processors;
    /**
     * Holds the processor most recently refused by add because that same instance was already in
     * the chain.
     */
    private InputProcessor duplicate;

    public InputProcessorChain() {
        this(4);
    }

    public InputProcessorChain(int initialCapacity) {
        processors = new SnapshotArray<InputProcessor>(true, initialCapacity,
                InputProcessor.class);
    }

    /**
     * Adds an {@link InputProcessor} to the top of the list of
     * processors.
     * @param processor
     * @return `false` if it was not added because it was duplicated
     */
    public boolean add(InputProcessor processor) {
        boolean added = false;
        // The check compares by identity, so two equal but distinct processors are both accepted,
        // while the same instance added twice is refused.
        if (processors.contains(processor, true)) {
            duplicate = processor;
        } else {
            // Inserting at index 0 makes the newest processor see events first; adding A and then
            // B gives the order B, A.
            processors.insert(0, processor);
            added = true;
        }
        return added;
    }

    /**
     * The processors, the one that sees each event first at index 0.
     */
    public Array<InputProcessor> getProcessors() {
        // This is the chain's own array, not a copy, so changing it changes which processors
        // receive events.
        return processors;
    }

    public void remove(InputProcessor processor) {
        // Removal is by identity; a processor that is not in the chain leaves it unchanged.
        processors.removeValue(processor, true);
    }

    /**
     * Every event handler walks the chain from the top until one processor returns true; later
     * ones never see that event, and an empty chain consumes nothing. The walk goes over the chain
     * as it stood when the event came, so processors added or removed meanwhile change the next
     * event only.
     */
    @Override
    public boolean keyDown(int keycode) {
        boolean isConsumed = false;
        // begin hands out the current items and makes later changes copy the array instead of
        // shifting these items. end must follow each begin, even when the walk breaks early, or
        // every later change keeps copying.
        InputProcessor[] items = processors.begin();
        for (int i = 0, n = processors.size; i < n; i++) {
            if (items[i].keyDown(keycode)) {
                isConsumed = true;
                break;
            }
        }
        processors.end();
        return isConsumed;
    }

    @Override
    public boolean keyUp(int keycode) {
        boolean isConsumed = false;
        // Same first-consumer walk as keyDown, for key releases.
        InputProcessor[] items = processors.begin();
        for (int i = 0, n = processors.size; i < n; i++) {
            if (items[i].keyUp(keycode)) {
                isConsumed = true;
                break;
            }
        }
        processors.end();
        return isConsumed;
    }

    @Override
    public boolean keyTyped(char character) {
        boolean isConsumed = false;
        // Same walk for typed characters; a processor higher in the chain that consumes the
        // character hides it from all below.
        InputProcessor[] items = processors.begin();
        for (int i = 0, n = processors.size; i < n; i++) {
            if (items[i].keyTyped(character)) {
                isConsumed = true;
                break;
            }
        }
        processors.end();
        return isConsumed;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        boolean isConsumed = false;
        // The touch, drag, move and scroll handlers below repeat this walk, so a touch consumed by
        // the top processor never reaches the ones under it.
        InputProcessor[] items = processors.begin();
        for (int i = 0, n = processors.size; i < n; i++) {
            if (items[i].touchDown(screenX, screenY, pointer, button)) {
                isConsumed = true;
                break;
            }
        }
        processors.end();
        return isConsumed;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean isConsumed = false;
        InputProcessor[] items = processors.begin();
        for (int i = 0, n = processors.size; i < n; i++) {
            if (items[i].touchUp(screenX, screenY, pointer, button)) {
                isConsumed = true;
                break;
            }
        }
        processors.end();
        return isConsumed;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        boolean isConsumed = false;
        InputProcessor[] items = processors.begin();
        for (int i = 0, n = processors.size; i < n; i++) {
            if (items[i].touchDragged(screenX, screenY, pointer)) {
                isConsumed = true;
                break;
            }
        }
        processors.end();
        return isConsumed;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        boolean isConsumed = false;
        InputProcessor[] items = processors.begin();
        for (int i = 0, n = processors.size; i < n; i++) {
            if (items[i].mouseMoved(screenX, screenY)) {
                isConsumed = true;
                break;
            }
        }
        processors.end();
        return isConsumed;
    }

    @Override
    public boolean scrolled(int amount) {
        boolean isConsumed = false;
        InputProcessor[] items = processors.begin();
        for (int i = 0, n = processors.size; i < n; i++) {
            if (items[i].scrolled(amount)) {
                isConsumed = true;
                break;
            }
        }
        processors.end();
        return isConsumed;
    }

    @Override
    public void dispose() {
        // Clearing empties the chain without disabling it; processors can be added again later,
        // and events that come while it is empty are consumed by none.
        processors.clear();
    }

    @Override
    public String toString() {
        // Lists the processors in event order, newest first.
        return processors.toString();
    }

}
