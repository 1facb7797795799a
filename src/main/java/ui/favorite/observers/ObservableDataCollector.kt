/*
 * Feeds the favorites view model's sound list and UI event flows into the fragment's view while
 * its view lifecycle is at least started. Each time the lifecycle reaches started, two sibling
 * coroutines are launched, one for the list and one for events. They are cancelled when it drops
 * below started and relaunched with new objects on the next start. List emissions switch between
 * the empty header and the list, and pass the adapter a list with ad placeholders mixed in. Events
 * either open the sound details screen or hand off to the ad manager, which returns to favourites
 * when it completes.
 */
package ui.favorite.observers

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.zensarex.memeairhorn.R
import ads.AdManager
import model.Sound
import com.zensarex.memeairhorn.ui.favorite.FavoriteFragment
import com.zensarex.memeairhorn.ui.favorite.FavoriteViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ObservableDataCollector(private val fragment: FavoriteFragment) {

    /**
     * Suspends until the view lifecycle is destroyed, so the caller must run it in a coroutine
     * tied to the fragment.
     */
    suspend fun observe() {

        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ObservableDataCoordinator(fragment).observe(this)
        }


    }


    class ObservableDataCoordinator(private val fragment: FavoriteFragment) {
        fun observe(scope: CoroutineScope) {

            // Both collectors run in the same scope, so a slow list update never blocks event
            // handling and both stop together.
            scope.launch {
                SoundListObserver(fragment).observe()
            }


            scope.launch {
                UiEventObserver(fragment).observe()
            }

        }


        class UiEventObserver(private val fragment: FavoriteFragment) {
            suspend fun observe() {
                fragment.viewModel.events.collect(UiEventCollector(fragment))
            }


            class UiEventCollector(private val fragment: FavoriteFragment) : FlowCollector<FavoriteViewModel.UiEvent> {
                override suspend fun emit(value: FavoriteViewModel.UiEvent) {
                    when (value) {
                        is FavoriteViewModel.UiEvent.PreviewSound -> {
                            val source = value.source

                            try {
                                val navController = fragment.findNavController()
                                // Navigation happens only from the favourites destination, so an
                                // event that arrives while another screen, such as the details
                                // screen, is shown does nothing.
                                if (navController.currentDestination?.id == R.id.navigation_favourites) {
                                    val bundle = Bundle().apply {
                                        putString("detail_sound", source)
                                    }
                                    navController.navigate(R.id.action_to_soundDetailsFragment, bundle)
                                }
                            } catch (e: IllegalStateException) {
                                // Navigation is skipped when no controller is available
                            }
                        }

                        FavoriteViewModel.UiEvent.Dismiss -> {
                            // The ad manager decides whether an ad appears; the callback handles
                            // the favourites deep link once it reports completion.
                            AdManager.maybeShowInterstitial(fragment.requireActivity(), FavoriteNavigationCallback(fragment))

                        }
                    }
                }


            }


        }


        class SoundListObserver(private val fragment: FavoriteFragment) {
            suspend fun observe() {
                fragment.viewModel.favorites.collect(SoundListCollector(fragment))
            }


            class SoundListCollector(private val fragment: FavoriteFragment) : FlowCollector<List<Sound>?> {
                override suspend fun emit(value: List<Sound>?) {

                    // A null emission is ignored and leaves both the visibility and the adapter
                    // contents unchanged.
                    value?.let { sounds ->
                        val updatedList = mutableListOf<Sound>()

                        // An ad placeholder goes before every fourth sound
                        for ((index, sound) in sounds.withIndex()) {
                            // For six sounds s0 to s5 the result is s0, s1, s2, s3, Ads, s4, s5;
                            // index 0 is excluded so the list never starts with a placeholder.
                            if (index != 0 && index % 4 == 0) {
                                updatedList.add(Sound(type = "Ads"))
                            }
                            updatedList.add(sound)
                        }



                        // Visibility is based on the raw sounds rather than the padded list, so no
                        // favorites shows only the header.
                        fragment.binding.headerLayout.isVisible = sounds.isEmpty()
                        fragment.binding.favoritesList.isVisible = !sounds.isEmpty()

                        val adapter = fragment.adapter
                        // A list equal to the current one is submitted as a copy
                        adapter.submitList(if (updatedList == adapter.currentList) updatedList.toMutableList() else updatedList)
                    }



                }


            }
        }
    }


}
