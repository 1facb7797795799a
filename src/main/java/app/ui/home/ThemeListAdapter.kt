/*
 * Adapter for Sound rows that all use one layout, bound through data binding. Each bind sets four
 * variables: the item, its layout position, a color pair cycled by position and the listener. The
 * palette is filled once in init, so it is ready before any bind.
 */
package app.ui.home

import adapter.SoundAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zensarex.memeairhorn.R
import model.ColorPair
import model.Sound

class ThemeListAdapter(val inflater: LayoutInflater) :
    SoundAdapter<Sound>(Sound.DIFF_CALLBACK, inflater) {

    val colors: ArrayList<ColorPair> = ArrayList()

    init {
        // Clears first, so the palette holds exactly these seven pairs after construction.
        this.colors.clear()
        this.colors.add(ColorPair("#FFD67E", "#E6C172"))
        this.colors.add(ColorPair("#91D4FF", "#83BFE6"))
        this.colors.add(ColorPair("#9DA1FF", "#8E91E6"))
        this.colors.add(ColorPair("#FF8F64", "#E6815A"))
        this.colors.add(ColorPair("#FF95B5", "#E686A3"))
        this.colors.add(ColorPair("#60E1C2", "#57CBAF"))
        this.colors.add(ColorPair("#E093F8", "#CA85E0"))
    }

    override fun onBindViewHolder(holder: SoundAdapter.BaseHolder<Sound>, position: Int) {
        if (holder is ThemeBindingViewHolder) {
            try {
                val item = this.getItem(position)
                // With seven pairs, rows 0 and 7 share the first pair.
                val colorPair = this.colors[position % this.colors.size]
                // Data binding variable ids: 1 = color pair, 2 = item, 3 = listener, 5 = position
                val binding = holder.binding
                binding.setVariable(2, item)
                // Binds the holder's layout position, not the position parameter that chose the
                // item and the color.
                binding.setVariable(5, holder.getLayoutPosition())
                binding.setVariable(1, colorPair)
                binding.setVariable(3, this.listener)
                binding.executePendingBindings()
            } catch (exception: IndexOutOfBoundsException) {

            }
        } else {
            holder.bind(this.getItem(position), this.listener)
        }
    }

    /** The rank and tint follow the position, so rows that a new list only moved are bound again too. */
    override fun onCurrentListChanged(previousList: MutableList<Sound>, currentList: MutableList<Sound>) =
        notifyItemRangeChanged(0, currentList.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundAdapter.BaseHolder<Sound> {
        // viewType is the layout id from getItemViewType, so every holder inflates
        // item_theme_view.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(this.inflater, viewType, parent, false)
        return ThemeBindingViewHolder(binding)
    }

    class ThemeBindingViewHolder(val binding: ViewDataBinding) :
        SoundAdapter.BaseHolder<Sound>(binding)

    override fun getItemViewType(position: Int): Int {
        /**
         * Returns the layout id itself as the single view type for every row.
         */
        return R.layout.item_theme_view
    }
}
