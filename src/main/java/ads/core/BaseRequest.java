/*
 * Base for outgoing events that stamps each one, when it is constructed, with a device uid and
 * with OS and version strings from SdkConfig. Gson then writes them under uid, os_ver and app_ver
 * next to the subclass fields.
 */
package ads.core;

import android.content.Context;

import app.pelmevan.AdSdk;
import app.pelmevan.SdkConfig;
import app.pelmevan.SdkUtils;
import com.google.gson.annotations.SerializedName;

public abstract class BaseRequest extends BaseEvent {

    @SerializedName("uid")
    private String uid;

    @SerializedName("os_ver")
    private String osVersion;

    @SerializedName("app_ver")
    private String appVersion;

    public BaseRequest() {
        // Reading the field makes sure the SDK class is initialized.
        int initFlags = AdSdk.initFlags;
        Context context = AdSdk.InstanceHolder.instance.getAppContext();
        // Without an application context the uid field stays null.
        if (context != null) {
            uid = SdkUtils.getUid(context);
        }
        SdkConfig sdkConfig = SdkConfig.Holder.INSTANCE;
        osVersion = sdkConfig.os;
        // app_ver is filled from the config's sdkVersion field.
        appVersion = sdkConfig.sdkVersion;
    }
}
