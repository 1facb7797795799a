package dratenex.coroutines

import ads.AdManager
import com.zensarex.memeairhorn.ui.edit.DrateNexFragment

/**
 * Callback invoked after ad dismissal when requesting audio input.
 */
class AudioPickerCallback(
    private val fragment: DrateNexFragment
) : AdManager.AdCloseListener {

    /**
     * After the ad flow, requests storage permission for picking an "audio/mpeg" file.
     */
    override fun onComplete() {
        fragment.requestStoragePermission("audio/mpeg")
    }
}
