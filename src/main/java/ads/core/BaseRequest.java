package ads.core;

import android.content.Context;

import app.pelmevan.FenreRiaSdk;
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
        int initFlags = FenreRiaSdk.initFlags;
        // uid stays null when no app context is available, so such events carry no uid.
        Context context = FenreRiaSdk.SdkHolder.instance.getAppContext();
        if (context != null) {
            uid = SdkUtils.getUid(context);
        }
        SdkConfig sdkConfig = SdkConfig.InstanceHolder.instance;
        osVersion = sdkConfig.appId;
        appVersion = sdkConfig.sdkVersion;
    }
}
