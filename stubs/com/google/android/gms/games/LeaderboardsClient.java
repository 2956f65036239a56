// Stand-in for Google Play Games Services (play-services-games), which no registry serves.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Leaderboards kept in memory for the process: each board holds every player's best submitted
 * score, and ranks are counted from those scores.
 */
public class LeaderboardsClient {
    /** leaderboard id -> player -> best score */
    static final Map<String, Map<String, Long>> boards = new HashMap<>();

    private final String playerId;

    LeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        this.playerId = account.getEmail();
    }

    /**
     * The board's sort order, which the game's console (the server) holds: the level board, id
     * "leaderboard_level", ranks the highest score first; the time boards rank the lowest first.
     */
    private boolean lowerIsBetter(String leaderboardId) {
        return !leaderboardId.equals("leaderboard_level");
    }

    private boolean better(String leaderboardId, long score, long than) {
        return lowerIsBetter(leaderboardId) ? score < than : score > than;
    }

    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
        synchronized (boards) {
            Map<String, Long> board = boards.get(leaderboardId);
            if (board == null) {
                board = new HashMap<>();
                boards.put(leaderboardId, board);
            }
            Long best = board.get(playerId);
            if (best == null || better(leaderboardId, score, best))
                board.put(playerId, score);
        }
        return Tasks.forResult(new ScoreSubmissionData());
    }

    /**
     * Only the all-time public board is kept, so the span and collection arguments select nothing.
     */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
        LeaderboardScore score = null;
        synchronized (boards) {
            Map<String, Long> board = boards.get(leaderboardId);
            Long own = board == null ? null : board.get(playerId);
            if (own != null) {
                long rank = 1;
                for (long other : board.values())
                    if (better(leaderboardId, other, own))
                        rank++;
                score = new LeaderboardScore(rank, own);
            }
        }
        return Tasks.forResult(new AnnotatedData<>(score));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES");
        intent.putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
        return Tasks.forResult(intent);
    }
}
