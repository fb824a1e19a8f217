/*
 * Checks that a 1 s fade-in makes its actor fully transparent on start, and reports completion
 * only once the actor's act calls have run past that second.
 */
package com.velleria.lib.ui.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class FadeActionTest {

	@Test
	public void fadeInStartsTransparentAndCompletesWhenOpaque() {
		Actor panel = new Actor();
		ActorAction fade = ActionFactory.fadeIn(1f);
		fade.setActors(null, panel);
		fade.start();
		assertEquals(0f, panel.getColor().a, 0f);
		panel.act(0.5f);
		assertFalse(fade.isComplete(0.5f));
		// 0.5 + 0.6 = 1.1 s, which is past the 1 s length, so this act ends the fade.
		panel.act(0.6f);
		assertTrue(fade.isComplete(0.6f));
	}
}
