package com.zensarex.memeairhorn

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.util.ViewUtils

/** A finger down and up on the view: the alpha widgets act on touch, not on performClick. */
fun tap(view: View) {
    // The debounce time of the app's click listeners is static, so it outlives a test in Robolectric's sandbox.
    ViewUtils.lastUpdateTime = 0
    val now = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
}
