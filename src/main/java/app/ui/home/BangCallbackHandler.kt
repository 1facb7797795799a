/*
 * Click handler that sets the icon from the item's favorite flag, runs the bang with a no-op
 * action only when the item is not yet a favorite, then reports the item to the callback.
 */
package app.ui.home

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import callback.BangCallback
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.widgets.solvavik.SolvaVik
import model.Sound

class BangCallbackHandler(
    val icon: AppCompatImageView,
    val item: Sound,
    val callback: BangCallback?,
    val solvaVik: SolvaVik
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        if (!this.item.isFavorite) {
            this.icon.setImageResource(R.drawable.ic_unmuted)
            this.solvaVik.bang(SilentAction())
        } else {
            this.icon.setImageResource(R.drawable.ic_muted)
        }

        // Runs in both branches; a null callback skips only this step.
        this.callback?.onClick(this.item)
    }
}
