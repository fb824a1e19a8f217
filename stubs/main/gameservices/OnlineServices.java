package gameservices;

/**
 * Stand-in for an online game service (sign-in, leaderboards), which cannot be had here. Nobody is signed in:
 * its leaderboard, when it has one, keeps the scores on this device for as long as the app runs.
 */
public class OnlineServices {

    /** Null while the service offers no leaderboard */
    public final Leaderboard leaderboard;

    public OnlineServices(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
    }
}
