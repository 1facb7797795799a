/*
 * Shows and hides the soft keyboard for one EditText through the InputMethodManager service.
 */
package app.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Opens and closes the soft keyboard for a text field.
 */
object FileUtils {

    @JvmStatic
    fun showKeyboard(editText: EditText) {
        // A field that refuses focus gets no keyboard.
        if (!editText.requestFocus()) return
        val keyboard = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(editText: EditText) {
        val keyboard = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 hide the keyboard however it was opened; the keyboard is found by the field's
        // window token.
        keyboard.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
