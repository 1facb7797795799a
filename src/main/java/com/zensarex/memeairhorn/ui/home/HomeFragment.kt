/*
 * Shows the home sound list and handles taps on it. onViewReady binds HomeViewModel to the layout
 * and attaches the lazily built ThemeAdListAdapter, whose listener is this fragment, so taps
 * return through onSoundClick. A tap logs an analytics event, offers an interstitial, and after
 * the ad closes sends a preview event into HomeViewModel.eventChannel.
 */
package com.zensarex.memeairhorn.ui.home

import app.ui.home.ThemeAdListAdapter
import app.home.observers.observableData
import ads.AdManager
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.fragment.BindingFragment
import callback.BangCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.activity.MainViewModel
import app.databinding.HomeBinding
import kotlinx.coroutines.launch
import model.Category
import model.Sound
import adapter.SoundAdapter

class HomeFragment : BindingFragment<HomeBinding>(), SoundAdapter.Listener,
    BangCallback {

    private val homeViewModel: HomeViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Built on first access, so layoutInflater is read only once the fragment can supply it;
     * getAdapter returns this same instance.
     */
    private val soundAdapter: ThemeAdListAdapter by lazy {
        ThemeAdListAdapter(layoutInflater).apply { listener = this@HomeFragment }
    }

    override fun getLayoutId(): Int = R.layout.home

    fun getAdapter(): ThemeAdListAdapter {
        return soundAdapter
    }

    fun getViewModel(): HomeViewModel {
        return homeViewModel
    }

    override fun getSystemBarsMode(): Int {
        return 2
    }

    override fun onCategoryClick(categoriesTab: Category) {
    }

    override fun onSoundClick(sound: Sound) {
        // The event name, bundle key and bundle value are one string: the sound name with spaces
        // turned into underscores and prefixed with s_, so "Air Horn" becomes s_Air_Horn.
        val params = Bundle().apply {
            putString(
                "s_${sound.name.replace(" ", "_")}",
                "s_${sound.name.replace(" ", "_")}"
            )
        }
        FirebaseAnalytics.getInstance(requireActivity())
            .logEvent("s_${sound.name.replace(" ", "_")}", params)

        AdManager.maybeShowInterstitialFallback(requireActivity(), object :
            AdManager.AdCloseListener {
            override fun onComplete() {
                // The channel has no buffer, so send suspends until eventFlow is collected; using
                // viewModelScope keeps a waiting send alive when the fragment view is destroyed.
                homeViewModel.viewModelScope.launch {
                    homeViewModel.eventChannel.send(
                        HomeViewModel.PreviewState.PreviewSound(sound.source)
                    )
                }
            }
        })
    }

    override fun onViewReady() {
        binding.viewModel = homeViewModel
        // Scroll position is restored only once the adapter holds items, so a list that fills
        // later still returns to its place.
        soundAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding.soundsList.adapter = soundAdapter
        binding.soundsList.setHasFixedSize(true)
        // A zero change duration stops the crossfade on rows that rebind.
        binding.soundsList.itemAnimator?.changeDuration = 0

        // Tied to the view lifecycle, so this work is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            observableData()
        }
    }

    override fun isLightStatusBar(): Boolean = false

    override fun onSystemBarsUpdated() {
    }

    override fun onSoundLongClick(sound: Sound) {
    }

}
