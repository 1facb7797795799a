/*
 * Adapter for Sound rows where each row's layout resource id also serves as its view type.
 * onCreateViewHolder inflates that id with data binding, and onBindViewHolder sets the item, a
 * color pair cycled by position and the listener. Each bound row also gets a long-click handler.
 * The seven-pair palette is filled on the first bind.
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

class ThemeAdListAdapter(val inflater: LayoutInflater) :
    SoundAdapter<Sound>(Sound.DIFF_CALLBACK, inflater) {

    /**
     * Stays empty until the first bind of a ThemeAdBindingViewHolder fills it.
     */
    val colors: MutableList<ColorPair> = mutableListOf()

    override fun onBindViewHolder(holder: SoundAdapter.BaseHolder<Sound>, position: Int) {
        if (holder is ThemeAdBindingViewHolder) {
            try {
                if (this.colors.isEmpty()) {
                    this.populateColors()
                }

                val item = this.getItem(position)
                // With seven pairs, position 15 picks 15 % 7 = 1, the second pair.
                val colorPair = this.colors[position % colors.size]

                // Data binding variable ids: 1 = color pair, 2 = item, 3 = listener
                val binding = holder.binding
                binding.setVariable(2, item)
                binding.setVariable(1, colorPair)
                binding.setVariable(3, this.listener)
                binding.executePendingBindings()
                // Set after executePendingBindings, so it replaces any long-click listener set on
                // the root earlier. The lambda captures this bind's item. Returning true consumes
                // the long press even when the listener is null.
                binding.root.setOnLongClickListener { this.listener?.onSoundLongClick(item); true }
            } catch (exception: IndexOutOfBoundsException) {

            }
        } else {
            holder.bind(this.getItem(position), this.listener)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SoundAdapter.BaseHolder<Sound> {
        // viewType is the layout id returned by getItemViewType.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            this.inflater,
            viewType,
            parent,
            false
        )
        return ThemeAdBindingViewHolder(binding)
    }

    fun populateColors() {
        this.colors.add(ColorPair("#FFD67E", "#E6C172"))
        this.colors.add(ColorPair("#91D4FF", "#83BFE6"))
        this.colors.add(ColorPair("#9DA1FF", "#8E91E6"))
        this.colors.add(ColorPair("#FF8F64", "#E6815A"))
        this.colors.add(ColorPair("#FF95B5", "#E686A3"))
        this.colors.add(ColorPair("#60E1C2", "#57CBAF"))
        this.colors.add(ColorPair("#E093F8", "#CA85E0"))
    }

    override fun getItemViewType(position: Int): Int {
        // Only a type exactly equal to "Ads" gets the native ad layout.
        return if (this.getItem(position).type == "Ads") {
            R.layout.item_theme_native_ad_view
        } else {
            R.layout.item_mixed_theme_view
        }
    }

    class ThemeAdBindingViewHolder(val binding: ViewDataBinding) :
        SoundAdapter.BaseHolder<Sound>(binding)
}
