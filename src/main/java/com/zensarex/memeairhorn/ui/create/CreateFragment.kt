/*
 * Shows the saved sounds in a list and reacts to taps on them. The view model's sounds flow feeds
 * the adapter, and the adapter reports taps back to this fragment as its listener. A favourite tap
 * writes the sound back through the DAO with its flag flipped. A sound tap waits for AdManager's
 * close callback, then sends a NavigateToDetail event with the sound's source into the view
 * model's channel. All collection runs in the view lifecycle scope, so it stops when the view is
 * destroyed.
 */
package com.zensarex.memeairhorn.ui.create

import adapter.SoundAdapter
import ads.AdManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import callback.BangCallback
import com.zensarex.memeairhorn.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.CreateContentBinding
import kotlinx.coroutines.launch
import model.Category
import model.Sound
import app.ui.fragment.BindingFragment
import app.create.coroutines.InitViewsCoroutine

@AndroidEntryPoint
class CreateFragment : BindingFragment<CreateContentBinding>(), SoundAdapter.Listener,
    BangCallback {

    override fun getLayoutId(): Int = R.layout.fragment_create

    val viewModel: CreateViewModel by viewModels()
    /**
     * Lazy, so the adapter is built on first use in onViewReady, when layoutInflater is available.
     */
    val adapter by lazy {
        SoundAdapter(Sound.DIFF_CALLBACK, layoutInflater).apply {
            listener = this@CreateFragment
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onFavoriteClick(sound: Sound) {
        viewModel.viewModelScope.launch {
            // The adapter is not touched here; the row changes only when the sounds flow emits
            // again.
            viewModel.soundDao.update(sound.copy(isFavorite = !sound.isFavorite))
        }
    }

    override fun onSoundClick(sound: Sound) {
        // The sound is only opened once the ad flow has finished
        AdManager.show(requireActivity(), object : AdManager.AdCloseListener {
            override fun onComplete() {
                viewModel.viewModelScope.launch {
                    // The default Channel is rendezvous, so send suspends until a collector takes
                    // the event; viewModelScope keeps it alive past the view.
                    viewModel.eventChannel.send(CreateViewModel.UiEvent.NavigateToDetail(sound.source))
                }
            }
        })
    }

    override fun onCategorySelected(category: Category) {
        // no-op
    }

    override fun onViewReady() {
        binding.setViewModel(viewModel)
        // The sounds flow starts as null, so restoring the scroll position waits until the adapter
        // has items.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        // With no change cross-fade, a favourite toggle redraws the row without a flash.
        binding.recyclerView.itemAnimator?.changeDuration = 0
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sounds.collect { adapter.submitList(it) }
        }
        // The empty state, a tap on a sound and the title's editor come through InitViewsCoroutine.
        viewLifecycleOwner.lifecycleScope.launch { InitViewsCoroutine(this@CreateFragment)() }
    }

    override fun onSystemBarsUpdated() {}

    override fun isLightStatusBar(): Boolean = false

    override fun getSystemBarsMode(): Int = 2
}
