/*
 * Wraps the CleverTap analytics SDK: it sets the SDK debug level and pushes named events,
 * optionally carrying a score property, using the event-name constants defined here.
 */
package com.drarerix.utils;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.HashMap;
import java.util.Map;

public class CleverTap {
    public static final String EVENT_START = "game_start";
    public static final String EVENT_SCORE = "submit_score";
    public static final String EVENT_LEADERSHIP = "leadership_open";
    public static final String EVENT_ACHIEVEMENT = "achievement_open";
    public static final String EVENT_SHARE = "share_open";
    public static final String EVENT_LOGIN_SUCCESS = "login_success";
    public static final String EVENT_LOGIN_FAIL = "login_fail";

    public static void setDebug()
    {
        CleverTapAPI.setDebugLevel(1);
    }

    /**
     * Looks up the SDK instance from the context on each call; missing metadata or unmet
     * permissions are caught and ignored, so the event is silently not sent.
     */
    public static void Track(String eventName, Context context) {
        try {
            CleverTapAPI cleverTapAPI = CleverTapAPI.getInstance(context);
            cleverTapAPI.event.push(eventName);
        } catch (CleverTapMetaDataNotFoundException e) {
        } catch (CleverTapPermissionsNotSatisfied e) {
        }
    }

    /**
     * Same as the plain overload but attaches the score, already a string, under the "score"
     * property key.
     */
    public static void Track(String eventName, String score, Context context) {
        try {
            CleverTapAPI cleverTap = CleverTapAPI.getInstance(context );
            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("score", score);
            cleverTap.event.push(eventName, properties);
        } catch (CleverTapMetaDataNotFoundException e) {
        } catch (CleverTapPermissionsNotSatisfied e) {
        }
    }
}
