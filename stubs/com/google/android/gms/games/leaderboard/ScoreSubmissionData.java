// Stand-in for Google Play Games Services (play-services-games), which no registry serves.
package com.google.android.gms.games.leaderboard;

/**
 * Result of a submission; the game reads nothing from it.
 */
public final class ScoreSubmissionData {
}
