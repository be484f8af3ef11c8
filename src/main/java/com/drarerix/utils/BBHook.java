/*
 * Bridges game-side calls into Android services: it records analytics events, opens a share
 * chooser, shows the Play Games achievements screen, keeps a locally stored best score, unlocks
 * score achievements and increments a games-played event. init must run first, since the other
 * methods read the static activity, context and client it stores. String hooks flow through
 * handleHookUrl into onGenericEvent, which picks an action by exact event name. Both init's
 * leaderboard callback and onSubmitScore update the stored best score only when the new value is
 * higher, then pass it to checkAchievement; each Play Games call is skipped when the client is
 * null or disconnected.
 */
package com.drarerix.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evridor.angryflappybirds.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BBHook {
    private static final int REQUEST_ACHIEVEMENT = 5001;
    private static final String TAG = "BBHook";
    /**
     * Prefix stripped from hook URLs before the rest is matched as an event name.
     */
    public static final String HOOK_PREFIX = "#HOOK_";

    /**
     * Shared static state set by init; the client may be null, which each Play Games call below
     * checks before use.
     */
    private static Cocos2dxActivity activity;
    private static GoogleApiClient mGoogleApiClient;
    private static Context context;
    private static Boolean recording = false;
    /**
     * Stores the activity and client, then, only if the client is already connected, fetches the
     * player's leaderboard score asynchronously; the callback syncs the local best score with it.
     */
    public static void init(Cocos2dxActivity cocos2dxActivity, GoogleApiClient client) {
        Log.v(TAG, "init BBHook activity");
        CleverTap.setDebug();
        activity = cocos2dxActivity;
        mGoogleApiClient = client;
        context = activity.getApplicationContext();
        if(client != null && client.isConnected()) {
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(client, cocos2dxActivity.getString(R.string.leaderboard_leaderboard), 2, 0).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                @Override
                public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                    if (loadPlayerScoreResult != null && loadPlayerScoreResult.getScore() != null) {
                        LeaderboardScore leaderboardScore = loadPlayerScoreResult.getScore();
                        // The raw leaderboard score is a long; it is narrowed to int to match the
                        // stored preference value.
                        int score = (int)leaderboardScore.getRawScore();
                        // Only a higher remote score replaces the local one, so the leaderboard
                        // never lowers the stored best; e.g. local 30, remote 60 stores 60 and
                        // unlocks the 10, 25 and 50 point achievements.
                        if(Preferences.getAppPreference(context, "best_score", 0) < score) {
                            Preferences.setAppPreference(context, "best_score", score);
                            checkAchievement(score);
                        }
                    }
                }
            });
        }
    }

    /**
     * Every occurrence of the prefix is removed, not just a leading one, so "#HOOK_share" becomes
     * "share".
     */
    public static void handleHookUrl(String url) {
        Log.v(TAG, "Handling hook url "+url);
        onGenericEvent(url.replace(HOOK_PREFIX, ""));

    }

    /**
     * Matching is exact and case-sensitive, so names such as "start" or "Share" do nothing beyond
     * the log line.
     */
    public static void onGenericEvent(String event)
    {
        Log.i(TAG, "generic event "+event);

        if(event.equals("Start"))
        {
            CleverTap.Track(CleverTap.EVENT_START, context);
        }
        else if(event.equals("share"))
        {
            // Posted to the UI thread, so the share text uses the best score stored when the
            // runnable runs, not when the event arrived.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CleverTap.Track(CleverTap.EVENT_SHARE, context);
                    int bestScore = Preferences.getAppPreference(activity.getApplicationContext(), "best_score", 0);
                    String text = "Try this amazing cool game, my best score is "+bestScore+ ". Download here - https://play.google.com/store/apps/details?id=com.evridor.angryflappybirds";
                    Log.v(TAG, "PTServicesBridge  -- openShareWidget with text:" + text);
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                    activity.startActivity(Intent.createChooser(sharingIntent, "Share"));
                }
            });

        }
        else if(event.equals("Achievement"))
        {
            Log.i(TAG, "generic event "+event);
            // Connection is checked on the calling thread before posting; if not connected,
            // nothing is tracked and only an error is logged.
            if(mGoogleApiClient != null && mGoogleApiClient.isConnected() ) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "generic event runOnUiThread");
                        CleverTap.Track(CleverTap.EVENT_ACHIEVEMENT, context);
                        activity.startActivityForResult(
                                Games.Achievements.getAchievementsIntent(mGoogleApiClient),
                                REQUEST_ACHIEVEMENT
                        );
                    }
                });
            }
            else
            {
                Log.e(TAG, "Google play Servioces is not sigend");
            }
        }
    }

    public static void onGameOver() {
            Log.v(TAG, "onGameOver ");
    }

    /**
     * Tracks every submitted score, even lower ones, then updates the stored best and achievements
     * only on a new best, and increments the games-played event once per call regardless.
     */
    public static void onSubmitScore(int bestScore)
    {
        Log.d(TAG, "onSubmitScore ");
        CleverTap.Track(CleverTap.EVENT_SCORE, Integer.toString(bestScore), context);
        if(Preferences.getAppPreference(activity.getApplicationContext(), "best_score", 0) < bestScore) {
            Preferences.setAppPreference(activity.getApplicationContext(), "best_score", bestScore);
            checkAchievement(bestScore);
        }
        String eventId = activity.getString(R.string.event_games_played);
        submitEvent(eventId);
    }

    /**
     * Branches are tested from highest to lowest with strict greater-than, so exactly one tier
     * runs and it unlocks its own achievement plus each lower one; e.g. 500 fails > 500 and lands
     * in the > 100 tier, unlocking 10, 25, 50 and 100. Scores of 10 or less unlock nothing. If the
     * client is disconnected the tier is logged but nothing unlocks, and within this class it is
     * called again only on a later new best.
     */
    public static void checkAchievement(int bestScore) {
        if(bestScore > 1000) {
            Log.d(TAG, "checkAchievement 1000 ");
            if(mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_10_points));
                Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_25_points));
                Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_50_points));
                Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_100_points));
                Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_500_points));
                Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_1000_points));
            }
        }
        else if(bestScore > 500) {
            Log.d(TAG, "checkAchievement 500 ");
            if(mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_10_points));
                Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_25_points));
                Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_50_points));
                Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_100_points));
                Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_500_points));
            }
        }
        else if(bestScore > 100) {
                Log.d(TAG, "checkAchievement 100 ");
                if(mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_10_points));
                    Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_25_points));
                    Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_50_points));
                    Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_100_points));
                }
        }
        else if(bestScore > 50) {
                Log.d(TAG, "checkAchievement 50 ");
                if(mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_10_points));
                    Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_25_points));
                    Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_50_points));
                }
        }
        else if(bestScore > 25) {
            Log.d(TAG, "checkAchievement 25 ");
            if(mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_10_points));
                Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_25_points));
            }
        }
        else if(bestScore > 10) {
            Log.d(TAG, "checkAchievement 10 ");
            if(mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                Games.Achievements.unlock(mGoogleApiClient, activity.getString(R.string.achievement_10_points));
            }
        }
    }

    /**
     * Adds one to the given event's count; when the client is null or disconnected the increment
     * is dropped, not queued.
     */
    public static void submitEvent(String eventId)
    {
        if(mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Games.Events.increment(mGoogleApiClient, eventId, 1);
        }
    }
}
