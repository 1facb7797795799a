package playback

import com.syderex.baselibrary.helper.ExoPlayerUtility

/**
 * Makes the utility's focus helper the first time it is needed.
 */
class AudioFocusHelperInitializer(private val utility: ExoPlayerUtility) : () -> AudioFocusHelper {
    override fun invoke(): AudioFocusHelper = AudioFocusHelper(utility)
}
