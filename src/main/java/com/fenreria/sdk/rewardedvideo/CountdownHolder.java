package com.fenreria.sdk.rewardedvideo;

import android.os.CountDownTimer;

/**
 * Countdown shown while the video plays; cancelled when it completes.
 */
public final class CountdownHolder {
    public CountDownTimer timer;

    public CountdownHolder(CountDownTimer timer) {
        this.timer = timer;
    }
}
