// Stand-in for Google Play Games services' leaderboard score (not served).
package com.google.android.gms.games.leaderboard;

public interface LeaderboardScore {
    long getRawScore();
}
