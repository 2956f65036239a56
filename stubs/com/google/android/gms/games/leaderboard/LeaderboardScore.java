// Stand-in for Google Play Games Services (play-services-games), which no registry serves.
package com.google.android.gms.games.leaderboard;

/**
 * A player's entry on a board: its place (1 = best) and the submitted value.
 */
public class LeaderboardScore {
    private final long rank;
    private final long rawScore;

    public LeaderboardScore(long rank, long rawScore) {
        this.rank = rank;
        this.rawScore = rawScore;
    }

    public long getRank() {
        return rank;
    }

    public long getRawScore() {
        return rawScore;
    }
}
