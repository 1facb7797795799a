package app.ui.home

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.viewModelScope
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.detail.DetailViewModel
import com.zensarex.memeairhorn.widgets.solvavik.SolvaVik
import detail.FavoriteChangeCoroutine
import kotlinx.coroutines.launch
import model.Sound

/**
 * Click handler: swaps the icon, plays the bang animation when the item is not yet marked,
 * then starts the update coroutine in the view model's scope.
 */
class BangToggleHandler(
    val icon: AppCompatImageView,
    val item: Sound,
    val viewModel: DetailViewModel,
    val solvaVik: SolvaVik
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        // The icon and bang follow the state before the click: an unmarked item gets ic_unmuted
        // plus the bang, a marked one only ic_muted.
        if (!item.isFavorite) {
            this.icon.setImageResource(R.drawable.ic_unmuted)
            this.solvaVik.bang(EmptyAction())
        } else {
            this.icon.setImageResource(R.drawable.ic_muted)
        }

        // Runs in viewModelScope, so the coroutine is cancelled when the view model is cleared.
        this.viewModel.viewModelScope.launch(block = FavoriteChangeCoroutine(this.viewModel, null))
    }
}
