package nativead.view;

import android.view.View;

import com.fenreria.sdk.AdData;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.NativeImageAdObject;
import com.fenreria.sdk.NativeThreeImageAdObject;
import com.fenreria.sdk.NativeVideoAdObject;
import com.fenreria.sdk.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.core.HttpClient;
import ads.core.InitRequest;
import ads.core.ResultCallback;
import adformat.AdFormat;
import adsdk.NativeAdApi;
import app.fenreria.AdLoaderFactory;
import app.logging.Log2;
import app.pelmevan.AdSdk;
import app.pelmevan.LinkOpener;
import app.pelmevan.SdkStartCallback;
import app.pelmevan.TrackerReporter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * State of one native ad unit behind NativeAdLoader: the loaded ad, its assets, the listener and
 * the views it is registered on.
 */
public final class NativeAdHolder {
    public final String unitId;
    public final AdFormat adFormat;
    public boolean loading;
    public AdData adData;
    public NativeAdListener adListener;
    /**
     * The publisher's handle of this ad, which load errors are reported with.
     */
    public NativeAdApi handle;
    public NativeAdView nativeAdView;
    public boolean registered;
    /**
     * Set once the registered view has shown the ad.
     */
    public boolean shown;
    /**
     * Queued on AdSdk until the SDK has started; release removes it.
     */
    public SdkStartCallback sdkListener;
    public InitRequest request;
    public Disposable timeoutTask;
    public NativeAdInfo adInfo;
    public com.fenreria.sdk.asset.TextAsset bodyAsset;
    public com.fenreria.sdk.asset.TextAsset ctaAsset;
    public com.fenreria.sdk.asset.TextAsset iconAsset;
    public com.fenreria.sdk.asset.TextAsset titleAsset;
    /**
     * Views whose clicks open the ad, set by RegisterViewTask.
     */
    public final List<android.view.View> clickableViews = new ArrayList<>();

    public NativeAdHolder(String unitId, AdFormat adFormat) {
        this.unitId = unitId;
        this.adFormat = adFormat;
    }

    /**
     * Requests an ad of the unit once the SDK has started (a VAST ad with its VAST document read).
     * The listener hears the load, or a failure: the server's, or a timeout after 120 seconds.
     */
    public final void requestAd() {
        this.loading = true;
        this.timeoutTask = Observable.timer(120L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> {
            if (this.loading) {
                AdSdk.InstanceHolder.instance.removeCallback(this.sdkListener);
                if (this.request != null) {
                    this.request.disposable.dispose();
                }
                onLoadFailed(NativeAdError.TIMEOUT_ERROR);
            }
        });
        this.sdkListener = () -> this.request = HttpClient.loadAd(this.unitId, new AdLoaderFactory.AdLoadCallbackWrapper(new ResultCallback<AdData>() {
            @Override
            public void onSuccess(AdData ad) {
                if (NativeAdHolder.this.loading) {
                    onLoaded(ad);
                }
            }

            @Override
            public void onError(int code, String message, String body) {
                if (NativeAdHolder.this.loading) {
                    onLoadFailed(new NativeAdError(code, message));
                }
            }
        }));
        AdSdk.InstanceHolder.instance.runOrQueue(this.sdkListener);
    }

    /**
     * Keeps the ad and its assets, by its creative's kind, and tells the listener.
     */
    public final void onLoaded(AdData ad) {
        this.loading = false;
        this.timeoutTask.dispose();
        if (ad == null || !ad.isAvailable()) {
            onLoadFailed(new NativeAdError(5003, "Not fill"));
            return;
        }
        this.adData = ad;
        this.shown = false;
        this.adInfo = new NativeAdInfo();
        AdObject creative = ad.creative;
        if (creative instanceof NativeImageAdObject) {
            NativeImageAdObject image = (NativeImageAdObject) creative;
            setAssets(image.title, image.desc, image.button, image.icon, image.aspectRatio);
        } else if (creative instanceof NativeThreeImageAdObject) {
            NativeThreeImageAdObject images = (NativeThreeImageAdObject) creative;
            setAssets(images.title, images.desc, images.button, images.icon, images.aspectRatio);
        } else if (creative instanceof NativeVideoAdObject) {
            NativeVideoAdObject video = (NativeVideoAdObject) creative;
            setAssets(video.title, video.desc, video.button, video.icon, video.aspectRatio);
            this.adInfo.videoAsset = video.video;
        }
        if (this.adListener != null) {
            this.adListener.onLoaded();
        }
    }

    public final void setAssets(com.fenreria.sdk.asset.TextAsset title, com.fenreria.sdk.asset.TextAsset body, com.fenreria.sdk.asset.TextAsset cta, com.fenreria.sdk.asset.TextAsset icon, float aspectRatio) {
        this.titleAsset = title;
        this.bodyAsset = body;
        this.ctaAsset = cta;
        this.iconAsset = icon;
        this.adInfo.aspectRatio = aspectRatio;
    }

    public final void onLoadFailed(NativeAdError error) {
        this.loading = false;
        if (this.timeoutTask != null) {
            this.timeoutTask.dispose();
        }
        Log2.log("NativeAd", "load failed: " + error);
        if (this.adListener != null) {
            this.adListener.onAdError(this.handle, error);
        }
    }

    /**
     * The registered view is on screen: the impression trackers are sent and the listener hears
     * it.
     */
    public final void onShown() {
        TrackerReporter.getInstance().sendTrackers(this.adData.impTrackers);
        if (this.adListener != null) {
            this.adListener.onAdShown(this);
        }
    }

    /**
     * A click on a registered view: the click trackers are sent, the listener hears it and the
     * ad's link opens.
     */
    public final void onClick(View view) {
        TrackerReporter.getInstance().sendTrackers(this.adData.clickTrackers);
        if (this.adListener != null) {
            this.adListener.onAdClicked(this);
        }
        LinkOpener.openAdLink(view.getContext(), this.adData);
    }

    public final void unregisterViews() {
        for (android.view.View view : this.clickableViews) {
            view.setOnClickListener(null);
        }
        this.clickableViews.clear();
    }

    public final void destroyAd() {
        this.adInfo = null;
        this.bodyAsset = null;
        this.ctaAsset = null;
        this.iconAsset = null;
        this.titleAsset = null;
    }

    public final NativeAdInfo getAdInfo() {
        return this.adInfo;
    }

    public final com.fenreria.sdk.asset.TextAsset getBodyAsset() {
        return this.bodyAsset;
    }

    public final com.fenreria.sdk.asset.TextAsset getCtaAsset() {
        return this.ctaAsset;
    }

    public final com.fenreria.sdk.asset.TextAsset getIconAsset() {
        return this.iconAsset;
    }

    public final com.fenreria.sdk.asset.TextAsset getTitleAsset() {
        return this.titleAsset;
    }
}
