/*
 * Celebration screen. On create it loads celebration sounds and takes the board's ambient lights
 * as sparks. It also wraps the first four firework emitters in ConfettiEmitters, which are updated
 * every frame after the base update. The sparks, the spark counter and the palette are package
 * fields that each ConfettiEmitter reads and advances.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.graphics.Color;
import com.velleria.lib.scene.model.Emitter;
import com.velleria.lib.scene.model.LightEntity;
import com.velleria.lib.platform.BaseScreen2;

public class PartyScreen extends BaseGameScreen
{
    private ConfettiEmitter[] particles;
    private Emitter[] emitters;
    LightEntity sparks[];
    /**
     * One counter is shared by all four emitters, so they cycle through the sparks together.
     */
    int nextSpark;
    final Color[] colors = new Color[]{Color.RED, Color.CYAN, Color.GREEN, Color.PINK, Color.ORANGE, Color.YELLOW, Color.MAGENTA};

    public PartyScreen(PuzzTown game, BaseScreen2 parent)
    {
        super("party", game, parent);
    }

    @Override
    public void create()
    {
        super.create();
        context.loadCelebrationSounds();
        sparks = board.getAmbients();
        emitters = board.getFireworkEmitters();
        // The count is fixed at four, so the board must supply at least four firework emitters and
        // at least one ambient light.
        particles = new ConfettiEmitter[4];
        for(int i = 0; i < particles.length; i++)
        {
            particles[i] = new ConfettiEmitter(this, emitters[i]);
        }
    }

    @Override
    public void onShow()
    {
        super.onShow();
        setMusic(context.playPartyMusic());
    }

    @Override
    public void update(float delta)
    {
        super.update(delta);
        for(ConfettiEmitter confetti : particles)
        {
            confetti.update(delta);
        }
    }
}
