/*
 * Function object that does nothing if the host activity is finishing. Otherwise it runs the
 * supplied fallback, or, when there is none, builds a cancelable alert with the app name, an
 * authorization-failure message and a "Go to settings" button. The Boolean argument is ignored,
 * and any Exception raised while building or showing is swallowed.
 */
package ui

import androidx.appcompat.app.AlertDialog

import app.ui.fragment.BindingFragment

import com.zensarex.memeairhorn.R

class SettingsDialogAction(
    private val fragment: BindingFragment<*>,
    private val onFallback: (() -> Unit)?
) : (Boolean) -> Unit {
    private val title: Int = R.string.app_name
    private val message: Int = R.string.authorization_failure_message

    override fun invoke(p1: Boolean) {
        if (fragment.requireActivity().isFinishing) return
        val callback = onFallback
        try {
            if (callback == null) {
                val host = fragment.requireActivity()
                val builder = AlertDialog.Builder(host)
                builder.setTitle(host.getString(title))
                builder.setMessage(host.getString(message))
                builder.setCancelable(true)
                builder.setPositiveButton(
                    "Go to settings",
                    OpenSettingsListener(
                        host
                    )
                )
                val dialog = builder.create()
                // Finishing state is checked again right before showing, after the dialog has been
                // built.
                if (!host.isFinishing) {
                    dialog.show()
                }
            } else {
                callback.invoke()
            }
        } catch (_: Exception) {
        }
    }
}
