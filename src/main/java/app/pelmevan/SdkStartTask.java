/*
 * Finishes SDK startup. It marks the AdSdk as started and logs a hint when the publisher flag's
 * JSON text is exactly 1. It applies a user id set on AdSdk since initialize, starts the
 * OfflineManager cache and posts a DispatchRunnable to the main looper.
 */
package app.pelmevan;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import ads.core.OfflineManager;
import app.dispatch.DispatchRunnable;
import app.logging.Log2;

import com.google.gson.JsonElement;

public final class SdkStartTask implements SdkStartCallback
{
    public final Application application;
    public final AdSdk sdk;

    public SdkStartTask(final AdSdk sdk, final Application application) {
        this.sdk = sdk;
        this.application = application;
    }

    @Override
    public final void start() {
        // Set first, so a runOrQueue call made after this point runs its callback straight away.
        this.sdk.started = true;
        final int flags = AdSdk.initFlags;
        final JsonElement publisherInfo = SdkConfig.Holder.INSTANCE.publisherId;
        if (publisherInfo != null && "1".equals(publisherInfo.toString())) {
            Log2.log("AdSample", "Please setCustomUserId.");
        }
        if (!TextUtils.isEmpty(this.sdk.userId)) {
            SdkUtils.setUid(this.application, this.sdk.userId);
            this.sdk.userId = null;
        }
        OfflineManager.getInstance(this.application.getApplicationContext()).startFreeCache();
        // Posting makes DispatchRunnable run later, once start has returned and the main looper
        // reaches it.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, 1));
    }
}
