/*
 * Records the order in which the processors of an InputProcessorChain see a key press, and whether
 * the chain reports it as handled.
 */
package com.velleria.lib.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.InputAdapter;

public class InputProcessorChainTest {

    final StringBuilder seen = new StringBuilder();

    class Recorder extends InputAdapter {
        final String name;
        final boolean consume;

        Recorder(String name, boolean consume) {
            this.name = name;
            this.consume = consume;
        }

        @Override
        public boolean keyDown(int keycode) {
            // Appends its name, then returns whether it consumes the event.
            seen.append(name);
            return consume;
        }
    }

    @Test
    public void newestProcessorSeesEventsFirstUntilOneConsumes() {
        InputProcessorChain chain = new InputProcessorChain();
        Recorder old = new Recorder("old", true);
        chain.add(old);
        chain.add(new Recorder("mid", false));
        chain.add(new Recorder("new", false));
        // A processor already in the chain is not added twice.
        assertFalse(chain.add(old));
        assertTrue(chain.keyDown(1));
        // Newest first: new and mid pass the key on, and old consumes it.
        assertEquals("newmidold", seen.toString());
        chain.remove(old);
        // With old gone no processor consumes, so the chain reports false.
        assertFalse(chain.keyDown(1));
    }

    @Test
    public void aProcessorThatLeavesDuringAnEventLetsTheRestSeeIt() {
        final InputProcessorChain chain = new InputProcessorChain();
        chain.add(new Recorder("last", true));
        chain.add(new Recorder("leaving", false) {
            @Override
            public boolean keyDown(int keycode) {
                // Removing itself mid-dispatch must not stop the older processor from seeing the
                // same event.
                chain.remove(this);
                return super.keyDown(keycode);
            }
        });
        assertTrue(chain.keyDown(1));
        assertEquals("leavinglast", seen.toString());
    }
}
