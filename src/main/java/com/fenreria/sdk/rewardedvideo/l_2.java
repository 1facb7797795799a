package com.fenreria.sdk.rewardedvideo;

import android.os.CountDownTimer;

/**
 * Countdown shown while the video plays; cancelled when it completes.
 */
public final class l_2 {
    public CountDownTimer a;

    public l_2(CountDownTimer a) {
        this.a = a;
    }
}
