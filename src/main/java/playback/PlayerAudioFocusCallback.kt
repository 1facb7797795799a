/*
 * On permanent or transient focus loss, clears the focus helper's granted flag and pauses playback
 * through the utility.
 */
package playback

import android.media.AudioManager
import com.syderex.baselibrary.helper.ExoPlayerUtility

/**
 * Pauses the player when another app takes the audio focus.
 */
class PlayerAudioFocusCallback(private val utility: ExoPlayerUtility) : AudioManager.OnAudioFocusChangeListener {

    override fun onAudioFocusChange(focusChange: Int) {
        // Ducking losses and focus gains fall through, so playback never resumes here.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            utility.audioFocusManager.value.focusGranted = false
            utility.updatePlayWhenReady(false)
        }
    }
}
