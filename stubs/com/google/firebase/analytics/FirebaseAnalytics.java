// Stand-in for Firebase Analytics' FirebaseAnalytics: logEvent() (and its obfuscated form a(bundle,
// name)) keeps each event in loggedEvents (for tests) and prints it to logcat; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    /** Every event logged so far: name and parameters. */
    public static final List<Pair<String, Bundle>> loggedEvents = new CopyOnWriteArrayList<>();

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new Pair<>(name, params));
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + params);
    }

    public void a(Bundle params, String name) {
        logEvent(name, params);
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
    }
}
