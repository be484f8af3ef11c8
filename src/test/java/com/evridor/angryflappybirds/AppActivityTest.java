/*
 * Robolectric tests drive AppActivity through its lifecycle, call BBHook's static entry points,
 * and check what the stubs record: CleverTap's pushed event names, Play Games leaderboard scores,
 * unlocked achievements and event counts, and the stored best_score preference. The stubs keep
 * this state in static fields that outlive a single test, so setUp empties them before each one.
 * Starting the activity connects the stub client, and stopping it disconnects it, which lets tests
 * check the connected and disconnected paths.
 */
package com.evridor.angryflappybirds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.clevertap.android.sdk.CleverTapAPI;
import com.drarerix.utils.BBHook;
import com.drarerix.utils.CleverTap;
import com.drarerix.utils.Preferences;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The jobs, each through the game's activity. The start: mvn test -Dtest=AppActivityTest#start */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Same list object as the stub handler's, so events pushed later show up here without fetching
     * it again.
     */
    private List<String> pushed;
    /**
     * Kept so tests can stop and restart the activity, which disconnects and reconnects the
     * client.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // Static, so it is reset here; otherwise start() could pass on a value set by an earlier
        // test.
        CleverTapAPI.debugLevel = 0;
        // getInstance throws unless the manifest metadata holds CLEVERTAP_ACCOUNT_ID and INTERNET
        // is granted, so setUp fails if either is missing.
        pushed = CleverTapAPI.getInstance(RuntimeEnvironment.getApplication()).event.pushed;
        pushed.clear();
        Games.Leaderboards.scores.clear();
        Games.Achievements.unlocked.clear();
        Games.Events.counts.clear();
    }

    private void launch() {
        // setup() runs create, start and resume, so the client is connected once this returns.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private int best() {
        return Preferences.getAppPreference(RuntimeEnvironment.getApplication(), "best_score", 0);
    }

    private Set<String> achievements(int... ids) {
        Set<String> names = new HashSet<>();
        // Turns resource ids into the id strings the Games stub stores in its unlocked set.
        for (int id : ids) names.add(RuntimeEnvironment.getApplication().getString(id));
        return names;
    }

    @Test
    public void start() {
        launch();
        // Launching is expected to raise the debug level from 0 to 1, and even a score of 0 counts
        // one game played.
        assertEquals(1, CleverTapAPI.debugLevel);
        BBHook.onSubmitScore(0);
        assertEquals(1, (int) Games.Events.counts.get(activity.getString(R.string.event_games_played)));
    }

    @Test
    public void bestScoreSyncsFromLeaderboardOnlyWhenConnectedAndHigher() {
        String leaderboard = RuntimeEnvironment.getApplication().getString(R.string.leaderboard_leaderboard);
        Games.Leaderboards.scores.put(leaderboard, 30L);
        // Only create, with no start, so the client is not connected and the stored 30 must not be
        // copied yet.
        controller = Robolectric.buildActivity(AppActivity.class).create();
        assertEquals(0, best());
        controller.start();
        assertEquals(30, best());
        // 30 passes the 10 and 25 tiers but not 50, so only those two unlock.
        assertEquals(achievements(R.string.achievement_10_points, R.string.achievement_25_points), Games.Achievements.unlocked);
        Games.Leaderboards.scores.put(leaderboard, 5L);
        // After a reconnect the lower leaderboard score of 5 must not replace the stored 30.
        controller.stop().start();
        assertEquals(30, best());
    }

    @Test
    public void hookStartTracksGameStart() {
        launch();
        BBHook.handleHookUrl("#HOOK_Start");
        assertEquals(List.of("game_start"), pushed);
    }

    @Test
    public void hookShareOpensChooserWithBestScore() {
        launch();
        Preferences.setAppPreference(activity, "best_score", 42);
        BBHook.handleHookUrl("#HOOK_share");
        assertEquals(List.of("share_open"), pushed);
        // The share is a chooser intent that wraps an ACTION_SEND intent whose text carries the
        // stored best.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("my best score is 42."));
    }

    @Test
    public void hookAchievementOpensScreenOnlyWhenConnected() {
        launch();
        BBHook.handleHookUrl("#HOOK_Achievement");
        assertEquals(List.of("achievement_open"), pushed);
        assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // Stopping disconnects the client, so the second hook must neither push an event nor open
        // a screen.
        controller.stop();
        BBHook.handleHookUrl("#HOOK_Achievement");
        assertEquals(1, pushed.size());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void submitScoreTracksStoresHigherAndCountsEveryGame() {
        launch();
        BBHook.onSubmitScore(30);
        BBHook.onSubmitScore(20);
        // The stub records a name followed by its property map's toString, so score 30 becomes
        // "submit_score{score=30}".
        assertEquals(List.of("submit_score{score=30}", "submit_score{score=20}"), pushed);
        assertEquals(30, best());
        assertEquals(2, (int) Games.Events.counts.get(activity.getString(R.string.event_games_played)));
        Games.Achievements.unlocked.clear();
        // Resubmitting a score equal to the stored best of 30 must unlock nothing, even though 30
        // passes two tiers.
        BBHook.onSubmitScore(30);
        assertEquals(Set.of(), Games.Achievements.unlocked);
    }

    @Test
    public void achievementTiersAreStrictAndNeedConnection() {
        launch();
        // Tiers are strict, so 10 unlocks nothing and 11 unlocks only the 10-point one; 1001
        // passes all six.
        BBHook.checkAchievement(10);
        assertEquals(Set.of(), Games.Achievements.unlocked);
        BBHook.checkAchievement(11);
        assertEquals(achievements(R.string.achievement_10_points), Games.Achievements.unlocked);
        BBHook.checkAchievement(1001);
        assertEquals(achievements(R.string.achievement_10_points, R.string.achievement_25_points, R.string.achievement_50_points,
                R.string.achievement_100_points, R.string.achievement_500_points, R.string.achievement_1000_points), Games.Achievements.unlocked);
        Games.Achievements.unlocked.clear();
        controller.stop();
        BBHook.checkAchievement(1001);
        assertEquals(Set.of(), Games.Achievements.unlocked);
    }

    @Test
    public void unknownEventOnlyLogs() {
        launch();
        // Lowercase "start" does not match the "Start" hook, so matching is case-sensitive and
        // nothing is tracked or opened.
        BBHook.handleHookUrl("#HOOK_start");
        assertEquals(List.of(), pushed);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void trackWithoutMetaDataSendsNothing() {
        // With null metadata getInstance throws, and Track must then push nothing rather than fail
        // the test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = null;
        CleverTap.Track(CleverTap.EVENT_START, RuntimeEnvironment.getApplication());
        assertEquals(List.of(), pushed);
    }
}
