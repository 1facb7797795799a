/*
 * Binds the create screen's views to its view model while the view lifecycle is at least STARTED.
 * Two child coroutines run side by side. One shows either the sounds list or the empty state. The
 * other reacts to preview events by navigating to a sound's detail, or by offering an interstitial
 * ad whose close listener, ConfirmNavigation, performs the follow-up navigation. Both are
 * cancelled when the view drops below STARTED and restart when it returns.
 */
package app.create.coroutines

import ads.AdManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.create.CreateFragment
import com.zensarex.memeairhorn.ui.create.CreateViewModel
import kotlinx.coroutines.launch

internal class InitViewsCoroutine(val fragment: CreateFragment) {


    /**
     * Suspends until the view lifecycle owner is destroyed, so a caller that awaits this does not
     * continue before then.
     */
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // Null emissions are skipped, so the list and visibility stay as they were; an
                // empty list shows llNoData and hides rvSounds.
                fragment.viewModel.sounds.collect { sounds ->
                    if (sounds == null) return@collect
                    fragment.binding.rvSounds.isVisible = sounds.isNotEmpty()
                    fragment.binding.llNoData.isVisible = sounds.isEmpty()
                    // a list equal to the current one is copied so the adapter gets a new instance
                    val list = if (sounds == fragment.adapter.currentList) sounds.toMutableList() else sounds
                    fragment.adapter.submitList(list)
                }
            }
            launch {
                fragment.viewModel.previewEvents.collect { event ->
                    when (event) {
                        is CreateViewModel.UiEvent.NavigateToDetail -> {
                            // An IllegalStateException raised here is swallowed, so one failed
                            // navigation does not end the event collector.
                            try {
                                if (fragment.findNavController().currentDestination?.id == R.id.nav_sound_detail) {
                                    fragment.findNavController().navigate(
                                        R.id.action_nav_create_to_nav_sound_detail,
                                        bundleOf("detail_sound" to event.detailSound),
                                        null
                                    )
                                }
                            } catch (e: IllegalStateException) {
                                // navigation is not possible right now; ignored
                            }
                        }

                        CreateViewModel.UiEvent.ShowConfirmDialog -> {

                            // The fragment hands navigation to ConfirmNavigation; whether and when
                            // its onComplete runs is left to AdManager.
                            AdManager.maybeShowInterstitialFallback(
                                activity = fragment.requireActivity(),
                                closeListener = ConfirmNavigation(fragment)
                            )
                        }
                    }
                }
            }
        }
    }
}
