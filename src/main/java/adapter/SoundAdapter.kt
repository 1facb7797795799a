package adapter

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import callback.BangCallback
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
     * What a screen does when a row of its list is tapped. The rows' bindings hold it as their
     * BangCallback: a sound row's tap is a sound click, its favourite "bang" a favourite click.
     */
    interface Listener : BangCallback {
        fun onSoundClick(sound: Sound) {}
        fun onSoundLongClick(sound: Sound) {}
        fun onSoundPreview(sound: Sound) {}
        fun onFavoriteClick(sound: Sound) {}

        /** A category tile was tapped; screens handle it here or as onCategorySelected. */
        fun onCategoryClick(category: Category) {
            onCategorySelected(category)
        }

        fun onCategorySelected(category: Category) {}

        override fun onBangClick(sound: Sound) {
            onSoundClick(sound)
        }

        override fun onClick(sound: Sound) {
            onFavoriteClick(sound)
        }
    }
}
