/*
 * While the fragment's view is at least STARTED, three collectors run side by side. One copies the
 * main view model's sound list into the home view model's state. One renders the home view model's
 * sounds into the list adapter. One turns one-shot events into either an interstitial ad or
 * navigation to the preview screen.
 */
package app.home.observers

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import ads.AdManager
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.home.HomeFragment
import com.zensarex.memeairhorn.ui.home.HomeViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

suspend fun HomeFragment.observableData() {
    // repeatOnLifecycle cancels this block when the view falls below STARTED and relaunches it on
    // return; separate launches keep one collector from blocking the others.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            mainViewModel.listSound.collect { state ->
                state?.let {
                    // Null states are skipped, so soundsState keeps its previous value.
                    getViewModel().soundsState.update { _ -> it.data }
                }
            }
        }
        launch {
            getViewModel().sounds.collect { data ->
                binding.soundsList.isVisible = data?.isNotEmpty() == true
                // Null data leaves the adapter's list untouched while the view stays hidden.
                data?.let {
                    // A new list instance makes the differ run even when the same list is resubmitted
                    getAdapter().submitList(if (data == getAdapter().currentList) data.toList() else data) {
                        // Runs only after the differ commits the list, so the scroll targets the
                        // new contents.
                        binding.soundsList.scrollToPosition(0)
                    }
                }
            }
        }
        launch {
            getViewModel().eventFlow.collect {
                when (it) {
                    HomeViewModel.PreviewState.Empty -> {
                        // The listener handles the home deep link once the ad flow completes.
                        AdManager.maybeShowInterstitial(requireActivity(), BackPressHandler(this@observableData))
                    }

                    is HomeViewModel.PreviewState.PreviewSound -> {
                        try {
                            // Navigating only from home keeps repeated events from pushing a
                            // second preview or failing on another destination.
                            if (findNavController().currentDestination?.id == R.id.homeFragment) {
                                findNavController().navigate(
                                    R.id.action_home_to_preview,
                                    Bundle().apply {
                                        // The preview destination reads the sound's source under
                                        // this key.
                                        putString("detail_sound", it.source)
                                    },
                                    null
                                )
                            }
                        } catch (e: IllegalStateException) {
                            // NavController not found or not legal to navigate
                        }
                    }
                }
            }
        }
    }
}
