/*
 * Picks a browser package that offers a Custom Tabs service, binds to it, and opens or pre-loads
 * URLs through it. The constructor runs resolvePackage, which caches the chosen package in the
 * static FileUtils.customTabsPackage and binds with a CustomTabsConnection built from this object.
 * onServiceConnected then stores the client and warms it up, and onComplete drops it. getSession
 * builds one CustomTabsSession per connected client: openUrl launches through it, and launchUrl
 * sends mayLaunchUrl hints once warmup has succeeded. When no client is connected, openUrl still
 * works with a plain CustomTabsIntent.
 */
package ads.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import java.util.ArrayList;
import java.util.List;

import util.FileUtils;

public final class CustomTabsBrowser implements VastLoadListener {

    public static CustomTabsBrowser instance = null;
    public CustomTabsSession customTabsSession;
    public CustomTabsConnection connectionCallback;
    public CustomTabsClient session;
    public boolean warmedUp;
    public String packageName;
    public Uri uri;


    @Override
    public final void onComplete() {
        // Clearing the client also makes the next getSession call discard its cached session, so a
        // session from a dropped connection is not reused.
        this.session = null;
    }


    @Override
    public final void onServiceConnected(CustomTabsClient client) {
        this.session = client;
        if (client != null) {
            boolean z = false;
            // A failed warmup leaves warmedUp false, so launchUrl keeps re-resolving
            // instead of using the session.
            z = client.warmup(0L);
            this.warmedUp = z;
        }
    }

    /**
     * url must be non-null because it is trimmed before parsing. Only a missing activity is
     * caught, and it shows a short toast instead of throwing.
     */
    public final void openUrl(Context ctx, String url) {
        try {
            CustomTabsSession session = this.getSession();
            CustomTabsIntent customTabsIntent = (session != null ? new CustomTabsIntent.Builder(session) : new CustomTabsIntent.Builder())
                    .setInstantAppsEnabled(true).setShareState(CustomTabsIntent.SHARE_STATE_DEFAULT).build();
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity
            // is started from a context that is not an Activity, such as the application context.
            if (!(ctx instanceof Activity)) {
                customTabsIntent.intent.addFlags(268435456);
            }
            customTabsIntent.launchUrl(ctx, Uri.parse(url.trim()));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, "Sorry, we couldn't find any browser app", 0).show();
        }
    }

    /**
     * Null or empty URLs are ignored. With a warmed-up client this only hints the URL through
     * mayLaunchUrl and opens nothing. Without one it calls resolvePackage, which binds only when
     * no client exists, so a connected client that is not warmed up just gets its package name
     * refreshed.
     */
    public final void launchUrl(Context ctx, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (this.session != null && this.warmedUp) {
            this.uri = Uri.parse(url.trim());
            CustomTabsSession session = this.getSession();
            if (this.session != null && session != null) {
                session.mayLaunchUrl(this.uri, null, null);
                return;
            }
            return;
        }
        this.resolvePackage(ctx);
    }

    /**
     * Returns null while no client is connected and resets the cache at that point, so a session
     * made for an earlier client is never handed out after reconnecting. Otherwise the first call
     * creates the session with a NavigationCallback, and later calls return that same session.
     */
    public final CustomTabsSession getSession() {
        CustomTabsClient client = this.session;
        if (client == null) {
            this.customTabsSession = null;
        } else if (this.customTabsSession == null) {
            this.customTabsSession = client.newSession(new NavigationCallback());
            new WeakReference(this.customTabsSession);
        }
        return this.customTabsSession;
    }

    /**
     * The package choice is cached process-wide in FileUtils.customTabsPackage. The package
     * manager is queried only while that value is null, which includes the case where an earlier
     * query found nothing.
     */
    public final void resolvePackage(Context ctx) {
        String str;
        String str3 = FileUtils.customTabsPackage;
        String str4;
        if (str3 == null) {
            PackageManager packageManager = ctx.getPackageManager();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
            ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
            if (resolveActivity != null) {
                str = resolveActivity.activityInfo.packageName;
            } else {
                str = null;
            }
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            ArrayList arrayList = new ArrayList();
            // Keep only browsers that provide a Custom Tabs service
            for (ResolveInfo resolveInfo : queryIntentActivities) {
                Intent intent2 = new Intent();
                intent2.setAction("android.support.customtabs.action.CustomTabsService");
                intent2.setPackage(resolveInfo.activityInfo.packageName);
                if (packageManager.resolveService(intent2, 0) != null) {
                    arrayList.add(resolveInfo.activityInfo.packageName);
                }
            }
            // With no candidates the cache stays null, and with exactly one candidate that package
            // is chosen. With several, the default handler wins when it is a candidate and no
            // specialized handler exists; otherwise the first of four fixed package names present
            // in the list is used. For example, candidates A and B with default B and no
            // specialized handler choose B.
            if (arrayList.isEmpty()) {
                FileUtils.customTabsPackage = null;
            } else if (arrayList.size() == 1) {
                FileUtils.customTabsPackage = (String) arrayList.get(0);
            } else {
                boolean usedDefault = false;
                if (!TextUtils.isEmpty(str)) {
                    // A default handler with specialized intent filters is not a plain browser
                    boolean hasSpecializedHandler = false;
                    try {
                        // Flag 64 is PackageManager.GET_RESOLVED_FILTER, which fills in
                        // handler.filter. Any handler that has both a data authority and a data
                        // path counts as specialized, not only the default one.
                        List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, 64);
                        if (list != null && list.size() != 0) {
                            for (ResolveInfo handler : list) {
                                IntentFilter intentFilter = handler.filter;
                                if (intentFilter == null || intentFilter.countDataAuthorities() == 0
                                        || intentFilter.countDataPaths() == 0 || handler.activityInfo == null) {
                                    continue;
                                }
                                hasSpecializedHandler = true;
                                break;
                            }
                        }
                    } catch (RuntimeException e) {
                        // A failure here leaves hasSpecializedHandler false, so the default
                        // handler can still be chosen.
                        Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
                    }
                    if (!hasSpecializedHandler && arrayList.contains(str)) {
                        FileUtils.customTabsPackage = str;
                        usedDefault = true;
                    }
                }
                // If none of the four names is present, the cached package stays null and no
                // service is bound.
                if (!usedDefault) {
                    if (arrayList.contains("com.android.chrome")) {
                        FileUtils.customTabsPackage = "com.android.chrome";
                    } else if (arrayList.contains("com.chrome.beta")) {
                        FileUtils.customTabsPackage = "com.chrome.beta";
                    } else if (arrayList.contains("com.chrome.dev")) {
                        FileUtils.customTabsPackage = "com.chrome.dev";
                    } else if (arrayList.contains("com.google.android.apps.chrome")) {
                        FileUtils.customTabsPackage = "com.google.android.apps.chrome";
                    }
                }
            }
            str4 = FileUtils.customTabsPackage;
        } else {
            str4 = str3;
        }
        this.packageName = str4;
        // Binds only when no client is held and a package is known. A refused bind drops the
        // callback, so no connection object is kept for it.
        if (this.session == null && !TextUtils.isEmpty(str4)) {
            this.connectionCallback = new CustomTabsConnection(this);
            if (!CustomTabsClient.bindCustomTabsService(ctx.getApplicationContext(), this.packageName, this.connectionCallback)) {
                this.connectionCallback = null;
            }
        }
    }

    /**
     * Construction starts package resolution and the service binding right away, so that a later
     * launchUrl can find a warmed-up client.
     */
    public CustomTabsBrowser(Context ctx) {
        this.resolvePackage(ctx);
    }


    public static final class NavigationCallback extends CustomTabsCallback {

        @Override
        public final void onNavigationEvent(int navigationEvent, Bundle extras) {
            // Only logs navigation events under the tag y. It is attached to each session that
            // getSession creates.
            Log.d("y", "onNavigationEvent: Code = " + navigationEvent);
        }
    }
}
