/*
 * Gives the platform a game whose only screen can be made to throw on demand, so tests can run the
 * real activity start-up and then inject a failure into a frame.
 */
package com.velleria.lib.platform;

import com.velleria.lib.crash.bugsense.BugSenseReporter;

/**
 * An activity that starts a bare game through the platform, as the game's own activity does.
 */
public class TestActivity extends BaseActivity {

    /** The root screen of the game: it throws its fault in a frame once it has one. */
    public static class Root extends BaseScreen2 {
        /**
         * While this is null the screen renders normally; once it is set, every later render
         * throws it again.
         */
        public RuntimeException fault;

        Root(GameApp game) {
            super(game, new PlayerState(3, 1));
        }

        @Override
        public void render() {
            super.render();
            // The parent render runs first, so the frame's own work is done before the fault is
            // thrown.
            if (fault != null) throw fault;
        }
    }

    public static class Game extends GameApp {
        public Root root;

        @Override
        public BaseScreen2 createScreen() {
            // The created screen is kept in root so that tests can reach it through the activity's
            // game field.
            return root = new Root(this);
        }
    }

    public final Game game = new Game();

    @Override
    public PlatformInitializer createDelegate() {
        // Wires the game, this activity and a crash reporter into the platform; the crash test
        // reads that reporter's log to see the fault arrive.
        return new PlatformInitializer(game, this, new BugSenseReporter(this, "none", true));
    }
}
