// Stand-in for Google Play Games services' leaderboards (not served): the player's score per leaderboard id, in memory.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {
    public final Map<String, Long> scores = new HashMap<>();

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
        Long score = scores.get(leaderboardId);
        LoadPlayerScoreResult result = () -> score == null ? null : () -> score;
        return callback -> callback.onResult(result);
    }

    public interface LoadPlayerScoreResult {
        LeaderboardScore getScore();
    }
}
