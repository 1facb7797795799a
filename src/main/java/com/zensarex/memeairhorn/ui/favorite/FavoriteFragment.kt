package com.zensarex.memeairhorn.ui.favorite

import app.ui.home.ThemeAdListAdapter
import ads.AdManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import callback.BangCallback
import com.zensarex.memeairhorn.R
import app.databinding.FavoriteBindingBase
import app.ui.fragment.BindingFragment
import kotlinx.coroutines.launch
import model.Category
import model.Sound
import recycler.SoundAdapter
import ui.favorite.observers.ObservableDataCollector

class FavoriteFragment :
    BindingFragment<FavoriteBindingBase>(),
    SoundAdapter.Listener, BangCallback {
    val viewModel: FavoriteViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_favorite

    val adapter: ThemeAdListAdapter by lazy {
        ThemeAdListAdapter(layoutInflater).apply {
            listener = this@FavoriteFragment
        }
    }

    override fun onViewReady() {
        with(binding) {
            refreshLayout()
            // Scroll position is restored only once the list holds items, so an empty first state
            // does not discard it.
            adapter.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            favoritesList.adapter = adapter
            favoritesList.setHasFixedSize(true)
            // No change animation, so toggling an item does not flicker.
            favoritesList.itemAnimator?.changeDuration = 0
        }
        // Tied to the view lifecycle, so collection stops when the view is destroyed while the
        // fragment lives on.
        viewLifecycleOwner.lifecycleScope.launch {
            ObservableDataCollector(this@FavoriteFragment).observe()
        }
    }

    override fun getSystemBarsMode() = 2

    override fun isLightStatusBar() = false

    override fun onSystemBarsUpdated() {
    }

    override fun toggleFavorite(sound: Sound) {
        // Runs in the view model's scope, so the toggle completes even if the fragment goes away.
        viewModel.viewModelScope.launch {
            viewModel.repository.toggleFavorite(sound)
        }
    }

    override fun onCategorySelected(category: Category) {
    }

    override fun confirmRemove(sound: Sound) {
        // Removal runs only when the ad listener's onComplete fires.
        AdManager.maybeShowInterstitialFallback(requireActivity(), object : AdManager.AdCloseListener {
            override fun onComplete() {
                if (sound != null) {
                    viewModel.viewModelScope.launch {
                        viewModel.repository.removeFavorite(sound)
                    }
                }
            }
        })
    }
}
