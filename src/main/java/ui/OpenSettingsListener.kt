/*
 * When the dialog's button is pressed, opens the system's details screen for the host's package.
 * The value of which is not used.
 */
package ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The settings dialog's button: opens this app's page in the system settings.
 */
class OpenSettingsListener(private val host: Activity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The package: URI selects this app's page, and NEW_TASK starts the settings screen in a
        // task of its own.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        ).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
        )
            .setData(
                Uri.fromParts(
                    "package",
                    host.packageName,
                    null
                )
            )
        host.startActivity(intent)
    }
}
