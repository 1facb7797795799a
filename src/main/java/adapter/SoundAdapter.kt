package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import callback.BangCallback
import com.zensarex.memeairhorn.R
import model.Category
import model.Sound

/**
 * The base of the app's list adapters: each row is a data binding, and taps on a row go to listener.
 * By itself it lists sounds (the create screen's list) in item_sound rows.
 */
open class SoundAdapter<T>(diffCallback: DiffUtil.ItemCallback<T>, private val inflater: LayoutInflater) :
    ListAdapter<T, SoundAdapter.BaseHolder<T>>(diffCallback) {

    var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<T> =
        BaseHolder(DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.item_sound, parent, false))

    /** The row's variables: 2 = the item, 3 = the listener. */
    override fun onBindViewHolder(holder: BaseHolder<T>, position: Int) {
        DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)?.apply {
            setVariable(2, getItem(position))
            setVariable(3, listener)
            executePendingBindings()
        }
    }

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
