/*
 * Asks for full audio focus for media playback and starts the player only when the request is
 * granted. On API 26 and up it builds an AudioFocusRequest with music attributes and keeps it in
 * focusRequest. Older versions use the deprecated stream-based call. Both paths hand focus changes
 * to the same listener, and focusGranted records the latest outcome.
 */
package playback

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import com.google.android.exoplayer2.util.Util
import com.syderex.baselibrary.helper.ExoPlayerUtility

/**
 * Asks for the audio focus before the player starts; the player starts only when it is granted.
 */
class AudioFocusHelper(private val utility: ExoPlayerUtility) {
    val audioManager = utility.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * The utility's becomingNoisyReceiver is what hears focus changes, on both API paths.
     */
    val focusChangeListener: AudioManager.OnAudioFocusChangeListener = utility.becomingNoisyReceiver
    var focusRequest: AudioFocusRequest? = null
    var focusGranted = false

    @Suppress("DEPRECATION")
    fun request() {
        val result = if (Util.SDK_INT >= 26) {
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                .setOnAudioFocusChangeListener(focusChangeListener)
                .build()
            // Only the API 26+ path sets this, so it stays null on older devices.
            focusRequest = request
            audioManager.requestAudioFocus(request)
        } else {
            audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
        // Any result other than granted, such as failed or delayed, leaves focusGranted false and
        // playWhenReady untouched.
        focusGranted = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        if (focusGranted) utility.player?.playWhenReady = true
    }
}
