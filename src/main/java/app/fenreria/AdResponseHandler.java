package app.fenreria;

import com.fenreria.sdk.a_2;
import com.fenreria.sdk.g_2.l_2;
import com.fenreria.sdk.h_2;
import com.fenreria.sdk.v_2;

import ads.core.AdInfo;
import ads.core.VastModelHolder;

/**
 * Fills holder from a parsed model, then reports success with the ad.
 */
public final class AdResponseHandler implements VastModelHolder.ModelCallback {
    public final AdLoaderFactory.AdLoadCallbackWrapper owner;
    public final v_2 holder;
    public final a_2 ad;

    public AdResponseHandler(AdLoaderFactory.AdLoadCallbackWrapper wrapper, v_2 holder, a_2 a2Var) {
        this.owner = wrapper;
        this.holder = holder;
        this.ad = a2Var;
    }

    @Override
    public final void onModelReady(AdInfo adInfo) {
        // A null model leaves holder untouched, but success is still reported.
        if (adInfo != null) {
            // The media URL, type and duration go into a new info set as holder.g. The creative
            // URL goes in through a builder.
            l_2 videoInfo = new l_2();
            videoInfo.c(adInfo.mediaUrl);
            videoInfo.b(adInfo.mediaType);
            videoInfo.d(adInfo.mediaDuration);
            this.holder.g = videoInfo;

            h_2.b_2 builder = new h_2.b_2();
            builder.d(adInfo.getCreative().url);
            this.holder.c(builder);
        }
        this.owner.listener.onSuccess(this.ad);
    }
}
