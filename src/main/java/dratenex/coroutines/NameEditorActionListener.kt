package dratenex.coroutines

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zensarex.memeairhorn.ui.edit.DrateNexFragment

/**
 * The keyboard's done key ends the typing of the name: the field gives up the focus.
 */
class NameEditorActionListener(private val fragment: DrateNexFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        fragment.binding.edtName.clearFocus()
        return true
    }
}
