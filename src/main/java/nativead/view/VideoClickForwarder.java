/*
 * Passes a click on to the video view's clickListener as it stands at click time, and does nothing
 * if none is set.
 */
package nativead.view;

import android.view.View;

public final class VideoClickForwarder implements View.OnClickListener {
    public final VideoView videoView;
    public VideoClickForwarder(VideoView videoView) {
        this.videoView = videoView;
    }
    @Override
    public final void onClick(View view) {
        View.OnClickListener clickListener = this.videoView.clickListener;
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
