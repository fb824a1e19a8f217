/*
 * Drives one firework emitter of the party screen. When its countdown has run out and the emitter
 * has finished, it takes a random palette color. It tints the next spark light with that color and
 * fades the light to black over 2. It then restarts the emitter in that color, plays a firework
 * sound and waits a random 0 to 7 seconds.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.velleria.lib.scene.model.Emitter;
import com.velleria.lib.scene.model.LightEntity;
import com.velleria.lib.bgo.model.action.actions.ActionFactory;

class ConfettiEmitter
{
    final Emitter emitter;
    final PartyScreen party;
    float timer;

    ConfettiEmitter(PartyScreen party, Emitter e)
    {
        this.party = party;
        emitter = e;
    }

    void update(float delta)
    {
        timer -= delta;
        if(timer <= 0 && emitter.finished)
        {
            Color c = WallFactory.randomColor(party.colors);
            // The shared counter is never wrapped, and the modulo picks the light: with 3 sparks,
            // counter 4 picks index 1.
            LightEntity e = party.sparks[party.nextSpark++ % party.sparks.length];
            e.settings.color.set(c);
            e.clearModifiers();
            e.addModifier(ActionFactory.colorTo(e.settings.color, Color.BLACK, 2));
            emitter.setColor(c);
            emitter.restart();
            party.context.playFireworkSound();
            timer = MathUtils.random(7);
        }
    }
}
