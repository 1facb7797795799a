package com.fenreria.sdk.rewardedvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView that keeps the video's aspect ratio once c x d, the video size, is known.
 */
public class VideoTextureView extends TextureView {
    public int c;
    public int d;

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(c, widthMeasureSpec);
        int height = getDefaultSize(d, heightMeasureSpec);
        if (c > 0 && d > 0) {
            if (c * height > width * d) {
                height = width * d / c;
            } else {
                width = height * c / d;
            }
        }
        setMeasuredDimension(width, height);
    }
}
