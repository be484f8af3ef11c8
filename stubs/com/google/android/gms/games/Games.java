// Stand-in for Google Play Games services (not served): an in-memory game service for the signed-in player.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Object API = new Object();
    public static final Leaderboards Leaderboards = new Leaderboards();

    public static final class Achievements {
        public static final Set<String> unlocked = new HashSet<>();

        /**
         * The client is ignored, so unlocks and increments are recorded even while it is
         * disconnected, whereas Play Games services needs a connected client.
         */
        public static void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    public static final class Events {
        public static final Map<String, Integer> counts = new HashMap<>();

        public static void increment(GoogleApiClient client, String eventId, int numIncrements) {
            counts.merge(eventId, numIncrements, Integer::sum);
        }
    }
}
