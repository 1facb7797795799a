package dratenex.coroutines

import android.view.View
import app.util.FileUtils
import com.zensarex.memeairhorn.ui.edit.DrateNexFragment

/**
 * Hides the keyboard when the name field loses the focus.
 */
class NameFocusChangeListener(private val fragment: DrateNexFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) FileUtils.hideKeyboard(fragment.binding.edtName)
    }
}
