package com.velleria.lib.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Class to service a central input controller to manage a dynamic chain of input
 * processors using the chain of responsibility pattern.
 */
public class InputManager {

    /**
     * One chain for the whole application; owners maps each added processor to the owner passed
     * with it.
     */
    private static InputProcessorChain processors;
    private static ObjectMap<InputProcessor, Object> owners;
    /** The processors of each hidden owner, as they stood in the chain */
    private static ObjectMap<Object, Array<InputProcessor>> hidden = new ObjectMap<Object, Array<InputProcessor>>(4);

    static {
        processors = new InputProcessorChain(4);
        owners = new ObjectMap<InputProcessor, Object>(4);
    }

    /**
     * Adds an {@link InputProcessor} to be processed by this input
     * manager, optionally associating it with an owner object.
     * @param processor
     * @param owner a parent entity for reference, or `null`
     * @return `false` if it was not added because it was duplicate
     */
    public static boolean addProcessor(InputProcessor processor, Object owner) {
        if (processor == null) {
            return false;
        } else {
            // Reinstalls the chain as the application's processor on every add, in case another
            // one was set meanwhile.
            ensureActive(processors);
            // New processors go to the top of the chain and see events before older ones.
            boolean isAdded = processors.add(processor);
            if (isAdded) {
                owners.put(processor, owner);
            }
            return isAdded;
        }
    }

    /**
     * Removes an {@link InputProcessor} from being processed by
     * this input manager. If the processor was not added previously,
     * does nothing.
     * @param processor
     */
    public static void removeProcessor(InputProcessor processor) {
        if (processor != null) {
            processors.remove(processor);
            owners.remove(processor);
        }
    }

    /**
     * Removes all {@link InputProcessor} added to this manager
     * by the same owner entity. Does nothing if the processors
     * for the owner are not found.
     * @param owner the parent entity that added them
     */
    public static void removeProcessorsOf(Object owner) {
        ObjectMap.Entries<InputProcessor, Object> entries = owners.entries();
        for (ObjectMap.Entry<InputProcessor, Object> entry : entries) {
            // Owners are compared by identity; passing null removes every processor added without
            // an owner.
            if (entry.value == owner) {
                processors.remove(entry.key);
                entries.remove();
            }
        }
        hidden.remove(owner);
    }

    /**
     * Takes the processors of the owner out of the chain while it is hidden; they stay its own.
     * @param owner the parent entity that added them
     */
    public static void hideProcessorsOf(Object owner) {
        Array<InputProcessor> taken = hidden.get(owner);
        if (taken == null) {
            hidden.put(owner, taken = new Array<InputProcessor>());
        }
        for (InputProcessor processor : processors.getProcessors()) {
            if (owners.get(processor) == owner) {
                taken.add(processor);
            }
        }
        for (InputProcessor processor : taken) {
            processors.remove(processor);
        }
    }

    /**
     * Puts the processors of the hidden owner back at the top of the chain, in their order.
     * @param owner the parent entity that added them
     */
    public static void showProcessorsOf(Object owner) {
        Array<InputProcessor> taken = hidden.remove(owner);
        if (taken != null) {
            for (int i = taken.size - 1; i >= 0; i--) {
                processors.add(taken.get(i));
            }
        }
    }

    /**
     * Installs the processor as the application's input processor.
     * @param processor
     */
    static void applyProcessor(InputProcessor processor) {
        Gdx.input.setInputProcessor(processor);
    }

    /**
     * Ensures the input processor specified is the one returned by
     * {@link Input#getInputProcessor()}
     *
     * @param processor
     */
    private static void ensureActive(InputProcessor processor) {
        // The back key is caught whenever a processor is added.
        Gdx.input.setCatchBackKey(true);
        if (Gdx.input.getInputProcessor() != processor) {
            applyProcessor(processor);
        }
    }

    public static void dispose() {
        // The chain stays usable after this; a later addProcessor installs it again.
        processors.dispose();
        owners.clear();
        Gdx.input.setInputProcessor(null);
    }

}
