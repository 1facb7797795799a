// Stand-in for com.lhd.wavespeech.views.WaveSpeechView, a waveform view from a library that is not served here.
// Written from its callers: ui/record/RecordFragment.kt (amplitudes, maxBarCount, lastUpdateTime) and the
// record_fragment layout, which inflates it.
package com.lhd.wavespeech.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws amplitudes as vertical bars centred on the middle line, the newest (index 0) at the right edge and older
 * ones to its left, at most maxBarCount of them (all when it is 0 or less). Bars are scaled to the loudest value
 * shown, or to 1 when all are at most 1.
 */
public class WaveSpeechView extends View {
    public final List<Float> amplitudes = new ArrayList<>();
    public int maxBarCount = 60;
    public long lastUpdateTime;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveSpeechView(Context context) {
        this(context, null);
    }

    public WaveSpeechView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray theme = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        paint.setColor(theme.getColor(0, 0xFFFF4081));
        theme.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bars = maxBarCount > 0 ? maxBarCount : amplitudes.size();
        int count = Math.min(amplitudes.size(), bars);
        if (count == 0) {
            return;
        }
        float scale = 1f;
        for (int i = 0; i < count; i++) {
            scale = Math.max(scale, amplitudes.get(i));
        }
        float slot = (float) getWidth() / bars;
        float middle = getHeight() / 2f;
        float minHalf = Math.max(1f, slot * 0.3f) / 2f;
        for (int i = 0; i < count; i++) {
            float right = getWidth() - i * slot;
            float half = Math.max(minHalf, amplitudes.get(i) / scale * getHeight() / 2f);
            canvas.drawRect(right - slot * 0.7f, middle - half, right, middle + half, paint);
        }
    }
}
