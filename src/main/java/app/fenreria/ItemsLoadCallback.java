/*
 * Stores the choices loaded for the rewarded video screen into activity.choices, where
 * ChoiceClickListener reads them by position.
 */
package app.fenreria;

import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity;

import ads.core.ResultCallback;

public final class ItemsLoadCallback implements ResultCallback<ChoiceItem[]> {
    public final SspRewardVideoShowActivity activity;

    public ItemsLoadCallback(SspRewardVideoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ChoiceItem[] itemArr) {
        // The array is stored without copying or checking, so a null or empty result replaces any
        // earlier list.
        this.activity.choices = itemArr;
    }

    /**
     * Errors are ignored, so choices keeps its earlier value, possibly null.
     */
    @Override
    public final void onError(int i, String str, String str2) {
    }
}
