/*
 * Receives the parsed VAST model for one ad and copies its media and creative details into a
 * FlowVastVideoAdObject, then reports the ad through the owning wrapper's listener. The wrapper,
 * the holder and the ad are fixed at construction. onModelReady changes the shared holder but
 * hands the stored ad, not the holder, to the listener.
 */
package app.fenreria;

import com.fenreria.sdk.AdData;
import com.fenreria.sdk.model.AdPayload;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.FlowVastVideoAdObject;

import ads.core.AdInfo;
import ads.core.VastModelHolder;

public final class AdResponseHandler implements VastModelHolder.ModelCallback {
    public final AdLoaderFactory.AdLoadCallbackWrapper owner;
    public final FlowVastVideoAdObject holder;
    public final AdData ad;

    public AdResponseHandler(AdLoaderFactory.AdLoadCallbackWrapper wrapper, FlowVastVideoAdObject holder, AdData a2Var) {
        this.owner = wrapper;
        this.holder = holder;
        this.ad = a2Var;
    }

    @Override
    public final void onModelReady(AdInfo adInfo) {
        if (adInfo != null) {
            // The media URL, type and duration go into a new info set as holder.video. The creative
            // URL goes in through a builder.
            AdPayload videoInfo = new AdPayload();
            videoInfo.setUrl(adInfo.videoUrl);
            videoInfo.b(adInfo.mediaType);
            videoInfo.d(adInfo.mediaDuration);
            this.holder.video = videoInfo;

            AdObject.Link builder = new AdObject.Link();
            // getCreative() must return non-null here, because its url is read directly.
            builder.d(adInfo.getCreative().url);
            this.holder.c(builder);
        }
        // This runs whether or not adInfo was null: a missing model still reports success and
        // leaves the holder's video and link as they were.
        this.owner.listener.onSuccess(this.ad);
    }
}
