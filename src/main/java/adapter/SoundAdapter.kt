package adapter

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import model.Category
import model.Sound

/**
 * The base of the app's list adapters: each row is a data binding, and taps on a row go to listener.
 */
abstract class SoundAdapter<T>(diffCallback: DiffUtil.ItemCallback<T>, inflater: LayoutInflater) :
    ListAdapter<T, SoundAdapter.BaseHolder<T>>(diffCallback) {

    var listener: Listener? = null

    open class BaseHolder<T>(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        open fun bind(item: T, listener: Listener?) {}
    }

    /**
     * What a screen does when a row of its list is tapped.
     */
    interface Listener {
        fun onSoundClick(sound: Sound) {}
        fun onSoundLongClick(sound: Sound) {}
        fun onCategoryClick(category: Category) {}
    }
}
