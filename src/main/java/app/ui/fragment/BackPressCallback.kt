/*
 * Forwards each system back press to the fragment's onBackPressed, enabled from creation.
 */
package app.ui.fragment

import androidx.activity.OnBackPressedCallback

class BackPressCallback(val fragment: BindingFragment<*>) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.onBackPressed()
    }
}
