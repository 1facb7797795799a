package app.device;

import android.content.Context;
import android.provider.Settings;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.pelmevan.SdkConfig;

/**
 * Reads the device id that the SDK's init request sends (deviceId, advertiserId) into SdkConfig,
 * then signals that the SDK context is ready.
 */
public final class DeviceInfoSource implements ObservableOnSubscribe<Boolean> {
    public final Context context;
    public final int kind;

    public DeviceInfoSource(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        SdkConfig.Holder.INSTANCE.deviceId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        emitter.onNext(true);
        emitter.onComplete();
    }
}
