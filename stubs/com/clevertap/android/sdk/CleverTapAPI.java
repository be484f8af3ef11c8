// Stand-in for the CleverTap SDK's old API (the served SDK no longer has it): records pushed events in memory.
package com.clevertap.android.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CleverTapAPI {
    public static int debugLevel;
    private static final CleverTapAPI instance = new CleverTapAPI();
    public final EventHandler event = new EventHandler();

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    public static CleverTapAPI getInstance(Context context) throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        PackageManager pm = context.getPackageManager();
        Bundle metaData;
        try {
            metaData = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            metaData = null;
        }
        if (metaData == null || metaData.getString("CLEVERTAP_ACCOUNT_ID") == null) {
            throw new CleverTapMetaDataNotFoundException();
        }
        if (pm.checkPermission(Manifest.permission.INTERNET, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            throw new CleverTapPermissionsNotSatisfied();
        }
        return instance;
    }

    public static class EventHandler {
        /** Each pushed event: its name, followed by its properties where it has any. */
        public final List<String> pushed = new ArrayList<>();

        public void push(String eventName) {
            record(eventName);
        }

        public void push(String eventName, Map<String, Object> eventActions) {
            record(eventName + eventActions);
        }

        /**
         * Events are only kept in this list and logged here; the SDK instead queues them for
         * upload to CleverTap's servers.
         */
        private void record(String event) {
            pushed.add(event);
            if (debugLevel > 0) Log.d("CleverTap", "pushed " + event);
        }
    }
}
