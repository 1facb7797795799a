// Stand-in for the InMobi SDK (obfuscated): an R8-merged touch-listener class; it consumes no touch here.
// Its kind 1 was DetailFragment's play-button listener, which is the app's own and is not written here.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public final class j0_2 implements View.OnTouchListener {
    public j0_2(Object target, int kind) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
