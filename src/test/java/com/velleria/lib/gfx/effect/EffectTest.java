/*
 * Loads the spark effect through an AssetCache on a Robolectric device. It checks the emitters,
 * the copying on repeat loads, stepping inside a particle batch and in-place scaling.
 */
package com.velleria.lib.gfx.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.velleria.lib.loader.AssetCache;
import com.velleria.lib.platform.GameApp;
import com.velleria.lib.platform.TestActivity;
import com.velleria.lib.scene.model.ModelUtils;

import devicehost.Device;

@RunWith(RobolectricTestRunner.class)
public class EffectTest {

    @Test
    public void anEffectIsLoadedWithItsImageAndSteppedInItsBatch() throws Exception {
        new Device(TestActivity.class, System.out);
        AssetCache cache = new AssetCache(GameApp.instance);
        Effect effect = cache.loadEffect("spark", true);
        ParticleEmitter3D emitter = effect.getEmitters().get(0);
        assertTrue(emitter.getSprite() instanceof Sprite3D);
        assertTrue(cache.hasEffect("spark"));
        Effect copy = cache.loadEffect("spark", true); // later requests get copies
        assertNotSame(effect, copy);
        // The copy keeps the emitter's maximum of 30 particles.
        assertEquals(30, copy.getEmitters().get(0).getMaxParticleCount());

        ParticleEffect batch = new ParticleEffect(50);
        batch.setProjection(new Matrix4());
        batch.setView(new Matrix4());
        effect.setDirection(new Vector3());
        effect.setPosition(1, 2, 3);
        effect.reset();
        batch.begin();
        // Six steps of 0.05 s, 0.3 s in all, emit particles without ending the effect.
        for (int i = 0; i < 6; i++) effect.draw(batch, 0.05f);
        batch.finish();
        assertTrue(emitter.getActiveCount() > 0);
        assertFalse(effect.isComplete());
        batch.begin();
        // Forty more steps add 2 s, after which the effect reports complete.
        for (int i = 0; i < 40; i++) effect.draw(batch, 0.05f);
        batch.finish();
        assertTrue(effect.isComplete());
        cache.dispose();
    }

    @Test
    public void scalingAnEffectScalesItsEmittersRanges() throws Exception {
        new Device(TestActivity.class, System.out);
        Effect effect = new AssetCache(GameApp.instance).loadEffect("spark", true);
        ParticleEmitter3D emitter = effect.getEmitters().get(0);
        // The spawn depth's high range is set to 10 so that its halving can be checked.
        emitter.getSpawnDepth().setHigh(10);
        assertSame(effect, ModelUtils.scale(effect, 0.5f));
        // Scaling works in place on the effect. A high maximum of 6 after halving means it was 12
        // before.
        assertEquals(6, emitter.getScale().getHighMax(), 1e-5f);
        assertEquals(5, emitter.getSpawnDepth().getHighMin(), 1e-5f);
    }
}
