package nativead.view;

import android.view.View;

import java.util.HashMap;

/**
 * Attached to the video view only when link text exists; it hands the click to the video view's
 * clickListener.
 */
public final class VideoViewClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View view) {
        HashMap videoStates = VideoView.videoStates;
        // A click on the video is the ad's click, as one on its link text.
        new VideoClickForwarder((VideoView) view).onClick(view);
    }
}
