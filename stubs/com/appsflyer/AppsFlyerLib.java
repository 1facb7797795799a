// Stand-in for the AppsFlyer SDK's AppsFlyerLib: logEvent() keeps each event in loggedEvents (for
// tests), prints it to logcat and reports success; nothing is sent.
package com.appsflyer;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    /** Every event logged so far: name and values (null when none were given). */
    public static final List<Pair<String, Map<String, Object>>> loggedEvents = new CopyOnWriteArrayList<>();

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        loggedEvents.add(new Pair<>(eventName, eventValues));
        Log.i("AppsFlyer", "logEvent " + eventName + " " + eventValues);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
