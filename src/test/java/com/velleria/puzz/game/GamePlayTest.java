/*
 * Plays the real game activity on a simulated device. Taps, drags, pinches and back keys go
 * through the device, time passes in device frames, and the tests read the game's state from the
 * screen that is on. Most tests start from the main menu with a fixed random seed, get past the
 * story and the three help pages, and then act in the first match. The rest cover the story, the
 * pause menu, the debug shortcut through the demo's levels, and the full game's thirty levels and
 * party.
 */
package com.velleria.puzz.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.velleria.lib.gfx.audio.Clip;
import com.velleria.lib.platform.BaseScreen2;
import com.velleria.lib.platform.GameApp;
import com.velleria.lib.scene.model.Entity;
import com.velleria.puzz.world.Chain;
import com.velleria.puzz.world.Places;
import com.velleria.puzztown.AdsLog;
import com.velleria.puzztown.FullGameActivity;
import com.velleria.puzztown.PuzzTownActivity;

import devicehost.Device;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    /**
     * Set by newGame; each test starts a device of its own.
     */
    Device device;

    /** The screen of this type that is on, or null. */
    <T> T shown(Class<T> type) throws Exception {
        // GameApp keeps its current screen in a private field, which is read here by reflection;
        // screens that hold others are walked inward through getScreen until one of the wanted
        // type is found.
        Field root = GameApp.class.getDeclaredField("screen");
        root.setAccessible(true);
        for (Object screen = root.get(GameApp.instance); screen != null; screen = ((BaseScreen2) screen).getScreen()) {
            if (type.isInstance(screen)) return type.cast(screen);
            // A screen that is not a BaseScreen2 has no inner screen to ask for, so the walk ends
            // there.
            if (!(screen instanceof BaseScreen2)) break;
        }
        return null;
    }

    /** Lets the game run until a screen of this type is on, for ten seconds at most. */
    <T> T await(Class<T> type) throws Exception {
        // Runs at most 300 frames and checks before each one, so a screen that is already on costs
        // no frames.
        for (int frame = 0; frame < 300 && shown(type) == null; frame++) device.frame();
        // The screen is asked for once more, so the caller gets null when it never came and its
        // assertNotNull fails.
        return shown(type);
    }

    /** Starts a new game from the main menu; the pieces fly the same way in every run. */
    void newGame() throws Exception {
        newGame(PuzzTownActivity.class);
    }

    /**
     * The same path works from any activity class, so the full game can take it too.
     */
    void newGame(Class<? extends PuzzTownActivity> activity) throws Exception {
        device = new Device(activity, System.out);
        // The seed is set once the device has started and before any menu tap.
        MathUtils.random.setSeed(5);
        // Each wait gives the start screen, the menu and the new game time to open before the next
        // tap.
        device.waitFor(4.5f);
        device.tap(device.find("play", Actor.class));
        device.waitFor(1.5f);
        device.tap(device.find("new", Actor.class));
        device.waitFor(1);
    }

    /** A new game, its story cut short with a tap and its help read, to the pieces blown apart. */
    PuzzMatch play() throws Exception {
        newGame();
        device.tap(240, 400);
        device.waitFor(1);
        readHelp();
        PuzzMatch match = await(PuzzMatch.class);
        // Three seconds let the match open and the tornado blow the picture apart; the tornado
        // test finds the tornado gone 3.2 s in.
        device.waitFor(3);
        return match;
    }

    void readHelp() {
        // Three pages, each turned with a tap followed by a second to settle.
        for (int page = 0; page < 3; page++) {
            device.tap(144, 768); // the NEXT button below the page
            device.waitFor(1);
        }
    }

    /** A world point on the screen, in pixels from the top left. */
    Vector3 onScreen(PuzzMatch match, float x, float y) {
        Vector3 point = new Vector3(x, y, 0.1f);
        match.playField.cameraData.camera.project(point);
        // The projection counts y upward from the bottom, while device taps count it downward from
        // the top, so y is flipped: a projected y of 100 becomes HEIGHT − 100.
        return point.set(point.x, Device.HEIGHT - point.y, 0);
    }

    /** Drags the piece to the world point; the dragged piece stays 0.7 cm above the finger. */
    void drag(PuzzMatch match, Chain piece, Vector2 to) {
        Vector3 from = onScreen(match, piece.body.position.x, piece.body.position.y);
        Vector3 target = onScreen(match, to.x, to.y);
        // The finger lands 0.7 cm worth of pixels lower on screen than the target, since y grows
        // downward, so the piece drawn above the finger lands on the target.
        device.drag((int) from.x, (int) from.y, (int) target.x, (int) (target.y + 0.7f * Gdx.graphics.getPpcY()));
    }

    /** Puts every piece in its place. */
    void solve(PuzzMatch match) throws Exception {
        // Makes up to five passes over the pieces, because a drag can leave a piece unjoined; the
        // loop stops once the match is no longer the screen shown, for example after the win.
        for (int round = 0; round < 5 && shown(PuzzMatch.class) == match; round++) {
            for (Entity piece : match.board.getPuzzleChains()) {
                Chain chain = (Chain) piece;
                // Skips the last chain and any chain already joined, and checks the screen again
                // before every drag.
                if (!chain.isLast() && !chain.isConnected() && shown(PuzzMatch.class) == match) {
                    drag(match, chain, Places.of(chain));
                }
            }
        }
    }

    @Test
    public void aNewGameTellsTheStoryShowsTheHelpThenPlaysTheDemosFirstLevel() throws Exception {
        newGame();
        IntroScreen intro = shown(IntroScreen.class);
        // Before the story moves on, the town is showing and the storm cloud is not.
        assertTrue(intro.board.findEntity("town.part").visible);
        assertFalse(intro.board.findEntity("stormycloud.part").visible);
        // By 10.5 s the story has brought the storm cloud in.
        device.waitFor(10.5f);
        assertTrue(intro.board.findEntity("stormycloud.part").visible);
        assertNotNull(await(IntroHelpScreen.class));
        assertTrue(pageText().startsWith("A tornado has blown the picture of the town apart."));
        device.waitFor(6); // longer than the help's scene
        // The page did not turn on its own while its scene played.
        assertTrue(pageText().startsWith("A tornado has blown the picture of the town apart."));
        readHelp();
        PuzzMatch match = await(PuzzMatch.class);
        // The demo begins at level 5, which has 4 pieces like every level from 1 to 5.
        assertEquals(5, match.getPlayer().getLevel());
        assertEquals(4, match.board.getPuzzleChains().length);
    }

    /** The text of the help page on screen. */
    String pageText() throws Exception {
        List<Label> labels = new ArrayList<Label>();
        for (com.badlogic.gdx.scenes.scene2d.Stage stage : device.stages()) collect(stage.getRoot(), labels);
        // The first visible label, found depth first across the stages in their order, is taken as
        // the page text; with no visible label, get(0) throws and the test fails.
        return labels.get(0).getText().toString();
    }

    void collect(Actor actor, List<Label> labels) {
        if (actor instanceof Label && actor.isVisible()) labels.add((Label) actor);
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group) {
            for (Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren()) collect(child, labels);
        }
    }

    @Test
    public void theTornadoSpinsThePictureThenBlowsItApartAndTheClockRuns() throws Exception {
        newGame();
        device.tap(240, 400);
        device.waitFor(1);
        readHelp();
        PuzzMatch match = await(PuzzMatch.class);
        device.waitFor(1.2f); // the match opens
        Chain picture = match.board.getPuzzleChain();
        // A modifier list that is not empty is taken as the sign of the spin.
        assertFalse(picture.getModifiers().size == 0); // it spins
        assertTrue(drawn(picture).dst(picture.body.position) > 0.1f); // and is drawn lifted
        assertTrue(match.board.getTornadoGame().visible);
        // Copied, because the body's own vector keeps changing.
        Vector3 before = new Vector3(match.board.findEntity("pz.4").body.position);
        device.waitFor(2);
        // Two seconds later the tornado has gone, and pz.4 has been thrown more than 0.5 units.
        assertFalse(match.board.getTornadoGame().visible);
        assertTrue(match.board.findEntity("pz.4").body.position.dst(before) > 0.5f);
        // Once the pieces are blown apart, none is lifted any more: each is drawn within 0.001 of
        // its body.
        for (Entity piece : match.board.getPuzzleChains()) {
            assertEquals(0, drawn(piece).dst(piece.body.position), 0.001f); // where the physics puts it
        }
        assertTrue(match.getHud().isRunning());
        // About 119 s remain, give or take one second, shortly after the clock starts.
        assertEquals(119, match.getHud().getTime(), 1);
    }

    Vector3 drawn(Entity entity) {
        // Where the entity is drawn, taken from its world transform, as opposed to where its body
        // is.
        return entity.getWorldTransform().getTranslation(new Vector3());
    }

    @Test
    public void aPieceJoinsItsNeighbourOnlyWhenDroppedAtItsPlace() throws Exception {
        PuzzMatch match = play();
        Chain piece = (Chain) match.board.findEntity("pz.2");
        drag(match, piece, new Vector2(Places.of(piece)).add(0, -3)); // below its place, away from its neighbour
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // A drop away from the place buzzes for 40 ms and shows the miss emitter instead of the
        // hit emitter.
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
        assertFalse(piece.isConnected());
        assertTrue(match.board.findEmitter("drop.miss.emitter").visible);
        assertFalse(match.board.findEmitter("drop.hit.emitter").visible);
        // Dropped exactly at its place, the piece joins and the hit emitter shows.
        drag(match, piece, Places.of(piece));
        assertTrue(piece.isConnected());
        assertTrue(match.board.findEmitter("drop.hit.emitter").visible);
    }

    @Test
    public void solvingThePictureWinsTheLevelAndTheNextOneFollows() throws Exception {
        PuzzMatch match = play();
        solve(match);
        assertNotNull(await(WinScreen.class));
        assertTrue(match.getPlayer().getGold() < 3600);
        // The win screen leads straight into the next match: level 6, with the 6 pieces of levels
        // 6 to 10.
        PuzzMatch next = await(PuzzMatch.class);
        assertEquals(6, next.getPlayer().getLevel());
        assertEquals(6, next.board.getPuzzleChains().length);
    }

    @Test
    public void whenTheClockRunsOutTheLevelIsLostAndTheGameEndsWithItsScore() throws Exception {
        PuzzMatch match = play();
        // Together with the 3 s that play already waited, 118 s more let the clock run out.
        device.waitFor(118);
        assertNotNull(await(LooseScreen.class));
        assertNotNull(await(StartScreen.class));
        // The game is reached through two parent steps from the match; a score of 3600 − 120 =
        // 3480 must be last in its high scores and must also be on the leaderboard under Player.
        assertEquals("Player=" + (3600 - 120), ((PuzzGame) match.parent.parent).highScores.last().toString());
        assertEquals(3600 - 120, GameApp.instance.billing.leaderboard.getScore("Player").getValue());
    }

    @Test
    public void theHintMarksAPieceAndItsPlaceUntilTheNextDrop() throws Exception {
        PuzzMatch match = play();
        float left = match.getHud().getTime();
        // The top right corner is where the hint button sits.
        device.tap(Device.WIDTH - 10, 10);
        assertTrue(match.getHud().getTime() < left); // the clock runs on
        Entity mark = match.board.getAidEntity(1), place = match.board.getAidEntity(2);
        // Aid 1 marks the piece at its x, and aid 2 marks the place at the y of the chain that
        // follows the piece.
        assertTrue(mark.visible && place.visible);
        Chain piece = (Chain) match.board.findEntity("pz.2"); // the first piece that moves
        assertEquals(piece.body.position.x, mark.body.position.x, 0.1f);
        assertEquals(piece.getNext().body.position.y, place.body.position.y, 0.1f);
        // A drop anywhere, here at the world origin, clears both marks.
        drag(match, piece, new Vector2(0, 0));
        assertFalse(mark.visible || place.visible);
    }

    @Test
    public void draggingTheFieldPansTheViewWithinTheBoardAndPinchingZoomsIt() throws Exception {
        PuzzMatch match = play();
        // The drag starts below the board and would pan further than the bounds allow, so x stops
        // at 2.
        device.drag(240, 780, 100, 700); // below the board
        assertEquals(2, match.playField.camera3.position.x, 0.01f); // the edge of the bounds
        assertTrue(match.playField.camera3.position.y < 0);
        device.pinch(240, 780, 100, 300);
        // 70 − 100 × 200 / 1280 = 54.375, matched within one degree.
        assertEquals(70 - 100 * 200 / 1280f, match.playField.cameraData.camera.fieldOfView, 1);
    }

    @Test
    public void backPausesTheMatchWithoutAdsAndTheMenuResumesOrQuitsIt() throws Exception {
        PuzzMatch match = play();
        // AdsLog replaces the game's ads and records each call, so the order of hide and show
        // calls can be checked.
        AdsLog ads = new AdsLog();
        GameApp.instance.ads = ads;
        device.key(KeyEvent.KEYCODE_BACK);
        assertNotNull(shown(MainMenuScreen2.class));
        // A tap on the hint's spot while the menu is on must not reach the match.
        device.tap(Device.WIDTH - 10, 10); // the hint button is under the menu
        // play resumes the same match instead of starting a new one.
        device.tap(device.find("play", Actor.class));
        assertTrue(shown(PuzzMatch.class) == match);
        assertFalse(match.board.getAidEntity(1).visible); // no tap on the menu reached the match
        device.tap(Device.WIDTH - 10, 10);
        assertTrue(match.board.getAidEntity(1).visible); // which takes them again
        device.key(KeyEvent.KEYCODE_BACK);
        // exit quits the match and returns to the start screen.
        device.tap(device.find("exit", Actor.class));
        device.waitFor(1);
        assertNotNull(shown(StartScreen.class));
        assertEquals(0, GameApp.instance.billing.leaderboard.getScore("Player").getValue()); // no score: not over
        // The ad calls recorded across the whole pause, resume and quit, in their order.
        assertEquals("[hide, show, hide, hide]", ads.toString());
    }

    @Test
    public void backInTheStoryPausesItAndResumeReturnsToIt() throws Exception {
        newGame();
        IntroScreen intro = shown(IntroScreen.class);
        device.key(KeyEvent.KEYCODE_BACK);
        assertNotNull(shown(MainMenuScreen2.class));
        // Had the story run on, the storm cloud would show after 10.5 s; after 25 paused seconds
        // it still does not.
        device.waitFor(25); // longer than the story
        device.tap(device.find("play", Actor.class));
        assertTrue(shown(IntroScreen.class) == intro);
        assertTrue(intro.board.findEntity("town.part").visible);
        assertFalse(intro.board.findEntity("stormycloud.part").visible);
    }

    @Test
    public void theDevelopersCornerWinsLevelsToTheDemosEndWhereTheFullGameIsOffered() throws Exception {
        newGame();
        // In debug mode, a tap in the top left corner wins the current level.
        GameApp.instance.config.debugMode = true;
        device.tap(240, 400);
        device.waitFor(1);
        readHelp();
        // The demo's matches run at levels 5, 6 and 15. For each, three seconds open the match,
        // the corner tap wins it, and six seconds bring the next one.
        for (int level : new int[] { 5, 6, 15 }) {
            device.waitFor(3);
            assertEquals(level, shown(PuzzMatch.class).getPlayer().getLevel());
            device.tap(10, 10);
            device.waitFor(6);
        }
        // After the last demo level, the demo banner offers the full game, and buyfull starts an
        // activity whose data string is the app's market page.
        assertNotNull(device.find("demobanner", Actor.class));
        device.tap(device.find("buyfull", Actor.class));
        assertEquals("market://details?id=com.velleria.puzztown",
                shadowOf(device.activity).getNextStartedActivity().getDataString());
        device.tap(device.find("exit", Actor.class));
        device.waitFor(1);
        assertNotNull(shown(StartScreen.class));
    }

    @Test
    public void theFullGamePlaysItsThirtyLevelsThenThePartyWithFireworks() throws Exception {
        newGame(FullGameActivity.class);
        GameApp.instance.config.debugMode = true;
        device.tap(240, 400);
        device.waitFor(1);
        readHelp();
        // Thirty levels are won in turn through the corner, each checked by its number first.
        for (int level = 1; level <= 30; level++) {
            device.waitFor(3);
            assertEquals(level, shown(PuzzMatch.class).getPlayer().getLevel());
            device.tap(10, 10);
            device.waitFor(6);
        }
        PartyScreen party = await(PartyScreen.class);
        device.waitFor(7);
        // Seven seconds into the party, its clip, fetched from the asset loader, is playing.
        assertTrue(((Clip) GameApp.instance.assetLoader.getLoaded("data/clips/party", Clip.class)).isPlaying());
        assertTrue(party.nextSpark > 0); // fireworks, each lighting the town
    }
}
