/*
 * Drives entity modifiers by hand. Each frame advances a game clock by an eighth of a second,
 * copies the delta into Actor2.frameTime and calls onStart on a shared box entity. The tests cover
 * channel animation, a sequence going back to its pool, a timed move and a pulse of the scale.
 */
package com.velleria.lib.bgo.model.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Vector3;
import com.velleria.lib.bgo.model.action.actions.ActionFactory;
import com.velleria.lib.bgo.model.action.actions.MoveAction;
import com.velleria.lib.bgo.model.action.actions.SequenceAction;
import com.velleria.lib.bgo.model.curve.ChannelGroup;
import com.velleria.lib.bgo.model.curve.Curve;
import com.velleria.lib.platform.game.time.GameTimer;
import com.velleria.lib.scene.model.Actor2;
import com.velleria.lib.scene.model.Body;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.scene.model.EntityFactory;
import com.velleria.lib.scene.model.Shape;

public class EntityActionsTest {

    final EntityFactory factory = new EntityFactory() {};
    final Entity entity = factory.createEntity((short) 1, "box", Entity.Type.Empty, null, null, null, (byte) 0, null,
            new Vector3(), new Vector3(), new Vector3(1, 1, 1), Body.Type.NoCollision, false, false, 0,
            factory.createShape((short) 0, Shape.Type.Empty, null));

    /** Frames of an eighth of a second */
    void run(int frames, GameTimer clock) {
        for (int i = 0; i < frames; i++) {
            clock.update(0.125f);
            // The frame time is set before onStart, so each frame of the test advances the
            // modifiers by this delta.
            Actor2.frameTime = clock.delta;
            entity.onStart();
        }
    }

    @Test
    public void channelsMoveTheEntityOnTheGameClockUntilTheirLastKey() {
        GameTimer clock = new GameTimer();
        Curve x = factory.createCurve((short) 0, false, new short[] {0, 25}, new float[] {0, 10});
        ChannelGroup group = factory.createChannelGroup((short) 1, "slide", factory.createChannel((short) 0, x, null, null),
                factory.createChannel((short) 5, (Curve) null)); // a visibility channel without keys

        entity.addModifier(ActionFactory.animate(group));
        run(4, clock); // 12.5 keys of 25
        // Halfway along the curve from 0 to 10 gives 5.
        assertEquals(5, entity.body.position.x, 1e-5f);
        // Nine frames in all reach 1.125 s, past the last key. So x holds at exactly 10, and the
        // finished action leaves the modifier list.
        run(5, clock);
        assertEquals(10, entity.body.position.x, 0f);
        // The channel without a curve leaves visibility as it was.
        assertTrue(entity.visible);
        assertEquals(0, entity.getModifiers().size);
    }

    @Test
    public void aSequenceRunsItsStepsInTurnAndGoesBackToItsPool() {
        SequenceAction moves = ActionFactory.sequence(ActionFactory.moveBy(4, 0, 0, 1, null),
                ActionFactory.moveBy(0, 2, 0, 1, null));
        entity.addModifier(moves);
        GameTimer clock = new GameTimer();
        // Eight frames make one second, which is the length of the first move.
        run(8, clock);
        assertEquals(new Vector3(4, 0, 0), entity.body.pivot);
        run(8, clock);
        assertEquals(4, entity.body.pivot.x, 0f);
        assertEquals(2, entity.body.pivot.y, 1e-6f);
        assertEquals(0, entity.getModifiers().size);
        // The finished sequence was freed, so the next obtain hands back the same instance.
        assertSame(moves, ActionFactory.obtain(SequenceAction.class));
    }

    @Test
    public void aMoveTakesTheBodyToItsEnd() {
        MoveAction move = (MoveAction) ActionFactory.obtain(MoveAction.class);
        move.setEnd(4, 2, 0);
        move.setDuration(1);
        entity.addModifier(move);
        // Four frames are half of the one-second duration, so the body is halfway from the origin
        // to (4, 2, 0).
        run(4, new GameTimer());
        assertEquals(new Vector3(2, 1, 0), entity.body.position);
    }

    @Test
    public void aPulseScalesOneAxisUpAndTheOtherDownThenBack() {
        entity.addModifier(ActionFactory.pulse(2, 0.5f, null));
        GameTimer clock = new GameTimer();
        // After half a second the pulse peaks at x 2 and y 0.5. After a full second both axes are
        // back to 1.
        run(4, clock);
        assertEquals(2, entity.body.scale.x, 1e-5f);
        assertEquals(0.5f, entity.body.scale.y, 1e-5f);
        run(4, clock);
        assertEquals(new Vector3(1, 1, 1), entity.body.scale);
    }
}
