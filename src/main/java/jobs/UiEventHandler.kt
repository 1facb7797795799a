/*
 * Applies one UI event to the activity: a message is shown as a toast, and a volume change sets
 * the music stream volume.
 */
package jobs

import android.media.AudioManager
import ui.ToastUtils
import com.zensarex.memeairhorn.ui.activity.MainActivity
import com.zensarex.memeairhorn.ui.activity.MainViewModel

class UiEventHandler(
    private val event: MainViewModel.UiEvent,
    private val activity: MainActivity,
) {

    fun run() {
        when (event) {
            is MainViewModel.UiEvent.ShowMessage -> ToastUtils.showToast(activity, event.message)
            is MainViewModel.UiEvent.ChangeVolume -> {
                // Scales the percentage with integer division, so 50 with maxVolume 15 gives
                // 750/100 = 7; flag 0 shows no volume UI.
                activity.audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    event.volume * activity.maxVolume / 100,
                    0,
                )
            }
        }
    }
}
