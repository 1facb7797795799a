package nativead.view;

import android.view.View;

import java.util.HashMap;

/**
 * Attached to the video view only when link text exists.
 */
public final class VideoViewClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View view) {
        HashMap videoStates = VideoView.videoStates;
    }
}
