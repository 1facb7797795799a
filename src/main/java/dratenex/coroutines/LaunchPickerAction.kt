package dratenex.coroutines

import android.content.Intent
import com.zensarex.memeairhorn.ui.edit.DrateNexFragment

/**
 * Launches the appropriate system picker for the requested MIME type.
 */
class LaunchPickerAction(
    private val fragment: DrateNexFragment,
    private val mimeType: String
) : () -> Unit {

    /**
     * ACTION_GET_CONTENT with the given MIME type lets the user pick one matching item;
     * settingsLauncher receives the result.
     */
    override fun invoke() {
        Intent().apply {
            type = mimeType
            action = Intent.ACTION_GET_CONTENT
        }.also { fragment.settingsLauncher.launch(it) }
    }
}
