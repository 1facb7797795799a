/*
 * Adapter for Category rows that picks a layout per row, inflates it through data binding and
 * fills it with the item, a color pair and the shared listener. getItemViewType returns a layout
 * resource id, and onCreateViewHolder inflates that id directly, so the view type and the layout
 * are the same value. Colors come from a seven-pair palette that is filled on the first bind and
 * cycled by position.
 */
package app.ui.home

import adapter.SoundAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zensarex.memeairhorn.R
import model.Category
import model.ColorPair

class MixedItemAdapter(val inflater: LayoutInflater) :
    SoundAdapter<Category>(Category.DIFF_CALLBACK, inflater) {

    /**
     * Empty until populateColors runs on the first bind of a MixedBindingViewHolder.
     */
    val colors: MutableList<ColorPair> = mutableListOf<ColorPair>()

    override fun onBindViewHolder(holder: SoundAdapter.BaseHolder<Category>, position: Int) {
        if (holder is MixedBindingViewHolder) {
            try {
                // The palette is filled lazily here, so the modulo below never divides by an empty
                // size.
                if (this.colors.isEmpty()) {
                    this.populateColors()
                }

                val item = this.getItem(position)
                // With seven pairs, position 9 gets pair 9 % 7 = 2, the third pair.
                val colorPair = this.colors[position % this.colors.size]

                // Data binding variable ids: 1 = color pair, 2 = item, 3 = listener
                val binding = holder.binding
                binding.setVariable(2, item)
                binding.setVariable(1, colorPair)
                binding.setVariable(3, this.listener)
                binding.executePendingBindings()
            } catch (exception: IndexOutOfBoundsException) {

            }
        } else {
            holder.bind(this.getItem(position), this.listener)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SoundAdapter.BaseHolder<Category> {
        // viewType is the layout id from getItemViewType, so ad rows and regular rows inflate
        // different layouts.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            this.inflater as LayoutInflater,
            viewType,
            parent,
            false
        )
        return MixedBindingViewHolder(binding)
    }

    fun populateColors() {
        this.colors.add(ColorPair("#FFE6B6", "#FFCF68"))
        this.colors.add(ColorPair("#C7E9FF", "#72C7FF"))
        this.colors.add(ColorPair("#C2C5FF", "#9DA1FF"))
        this.colors.add(ColorPair("#FFCCB9", "#FF8F64"))
        this.colors.add(ColorPair("#FFB6CC", "#FF7FA5"))
        this.colors.add(ColorPair("#85F1D8", "#60E1C2"))
        this.colors.add(ColorPair("#ECADFF", "#D479F0"))
    }

    override fun getItemViewType(position: Int): Int {
        // Only a type exactly equal to "Ads" gets the native ad layout; any other value, including
        // a different letter case, gets the regular row layout.
        return if (this.getItem(position).type == "Ads") {
            R.layout.item_mixed_native_ad_view
        } else {
            R.layout.item_mixed_view
        }
    }

    class MixedBindingViewHolder(val binding: ViewDataBinding) :
        SoundAdapter.BaseHolder<Category>(binding)
}
