package dratenex.coroutines

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import com.zensarex.memeairhorn.ui.edit.DrateNexFragment

/**
 * TextWatcher for the name EditText, passing every change of the text to the ViewModel.
 */
class NameTextWatcher(
    private val editText: AppCompatEditText,
    private val fragment: DrateNexFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(s: Editable?) = Unit

    /**
     * Copies the whole current text of editText on every change; the before and after callbacks do
     * nothing.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.viewModel.soundName.value = editText.text.toString()
    }
}
