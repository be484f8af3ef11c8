/*
 * Static helpers read an int by key, falling back to the given default when it is unset, and write
 * one into the same default store.
 */
package com.drarerix.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Int values kept in the app's default SharedPreferences.
 */
public class Preferences {
    public static int getAppPreference(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void setAppPreference(Context context, String key, int value) {
        // apply writes to disk in the background, but a following get already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
