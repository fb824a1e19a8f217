/*
 * Loads the first level of each grid size, levels 1, 6, 11, 16, 21 and 26. For each, it checks
 * that the scene holds the pieces of one picture joined under its puzzle chain, together with the
 * camera, start entity, bounds, picker, hidden aids and emitters that the match looks up. It then
 * loads the party scene and counts its fireworks and ambients.
 */
package com.velleria.puzz.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.velleria.lib.platform.GameApp;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.puzz.game.ParticleEntity;
import com.velleria.puzz.game.PuzzTown;
import com.velleria.puzz.world.Level;
import com.velleria.puzztown.PuzzTownActivity;

import devicehost.Device;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    @Test
    public void eachGridOfTheLevelsIsAPictureInPiecesOnABoardWithWhatTheMatchLooksUp() throws Exception {
        // The device is started only for its side effect: GameApp.instance then holds the game
        // that each Assets is built on.
        new Device(PuzzTownActivity.class, System.out);
        // Piece counts for levels 1 to 5, 6 to 10 and so on, in groups of five.
        int[] piecesOfEachFiveLevels = { 4, 6, 9, 12, 16, 20 };
        for (int grid = 0; grid < piecesOfEachFiveLevels.length; grid++) {
            // For example, grid 2 gives level 11, which must have 9 pieces.
            int number = 1 + 5 * grid;
            Assets assets = new Assets((PuzzTown) GameApp.instance);
            assertEquals("l." + number, assets.loadLevelNumber(number).name);
            Level level = assets.getLevel();
            Entity[] pieces = level.getPuzzleChains();
            assertEquals(piecesOfEachFiveLevels[grid], pieces.length);
            // The root of every piece must be the single puzzle chain, so the pieces make up one
            // picture.
            for (Entity piece : pieces) assertSame(level.getPuzzleChain(), ModelUtils.getRoot(piece));
            assertNotNull(level.getCamera());
            assertNotNull(level.getStartEntity());
            assertTrue(level.getBounds().getDimensions().x > 0);
            assertTrue(level.findEntity("picker") instanceof ParticleEntity);
            // Both aid entities start hidden; the hint test shows them being switched on.
            assertFalse(level.getAidEntity(1).visible || level.getAidEntity(2).visible);
            assertNotNull(level.getTornadoGame());
            assertNotNull(level.getPickEmitter());
            assertNotNull(level.getDropHitEmitter());
            assertNotNull(level.getDropMissEmitter());
            // Each Assets is disposed before the next level's Assets is made.
            assets.dispose();
        }
        Assets assets = new Assets((PuzzTown) GameApp.instance);
        assets.loadScene("party");
        assertEquals(4, assets.getLevel().getFireworkEmitters().length);
        assertEquals(2, assets.getLevel().getAmbients().length);
    }
}
