package gameservices;

import java.util.Map;
import java.util.TreeMap;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for an online leaderboard: the best score of each player and of each named score, kept in memory.
 */
public class Leaderboard {

    private final Map<String, Integer> best = new TreeMap<String, Integer>();

    /** Keeps the player's score if it is the player's best. */
    public void submit(String player, int score) {
        Integer old = best.get(player);
        if (old == null || score > old) best.put(player, score);
    }

    /** Logs the table, as the service would show it. */
    public void show() {
        Gdx.app.log("Leaderboard", best.toString());
    }

    public Score getScore(String name) {
        return new Score(name);
    }

    /** A named score of this device's player */
    public class Score {
        private final String name;

        Score(String name) {
            this.name = name;
        }

        public void submit(int value) {
            Leaderboard.this.submit(name, value);
        }

        public int getValue() {
            Integer value = best.get(name);
            return value == null ? 0 : value;
        }
    }
}
