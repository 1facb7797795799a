/*
 * Collects the detail screen's flows while the fragment's view is at least STARTED, and applies
 * each value to the views and the player. Three sibling coroutines run side by side. One mirrors
 * the shared volume into the seek bar, one turns view-model events into playback, ad and ripple
 * actions, and one prepares the player for each emitted sound. repeatOnLifecycle cancels all three
 * when the view falls below STARTED and relaunches them on the next start.
 */
package detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import ads.AdManager
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.detail.DetailFragment
import com.zensarex.memeairhorn.ui.detail.DetailViewModel
import app.databinding.DetailContentBinding
import kotlinx.coroutines.launch
import jobs.VolumeChangeJob
import kotlinx.coroutines.flow.update

class DetailObservableDataCollector(private val fragment: DetailFragment) {

    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                fragment.mainViewModel.volume.collect { volume ->
                    (fragment.binding as DetailContentBinding).volumeSeekBar.progress = volume
                }
            }
            launch {
                fragment.detailViewModel.events.collect { event ->
                    when (event) {
                        // Pause releases the player first, then offers an interstitial whose close
                        // callback passes the detail-to-main action to handleDeepLink.
                        DetailViewModel.DetailEvent.PauseEvent -> {
                            fragment.releasePlayer()
                            AdManager.maybeShowInterstitial(
                                fragment.requireActivity(),
                                DetailFragmentCallback(fragment)
                            )
                        }

                        // Dismiss leaves playback alone and only schedules the ripple to hide one
                        // second later.
                        DetailViewModel.DetailEvent.DismissEvent -> fragment.handler.postDelayed(
                            fragment.hideRippleTask,
                            1000
                        )

                        DetailViewModel.DetailEvent.ResumeEvent -> fragment.mediaPlayer?.start()

                        // Skip cancels any pending ripple hide before it stops playback and marks
                        // the fragment as playing.
                        DetailViewModel.DetailEvent.SkipEvent -> {
                            fragment.handler.removeCallbacks(fragment.hideRippleTask)
                            fragment.stopPlayback()
                            fragment.setPlaying(true)
                        }

                        // Stop removes pending hides before posting a new one, so only a single
                        // hide runs, one second after the latest stop.
                        DetailViewModel.DetailEvent.StopEvent -> {
                            fragment.setPlaying(false)
                            fragment.handler.removeCallbacks(fragment.hideRippleTask)
                            fragment.handler.postDelayed(fragment.hideRippleTask, 1000)
                        }

                        is DetailViewModel.DetailEvent.VolumeChanged -> {
                            // The tag holds the current thumb's drawable id, so the thumb changes
                            // only when the volume crosses the threshold: 3 then 2 keeps the low
                            // icon, while 4 then 5 swaps to the high one.
                            if (event.volume <= 4 && (fragment.binding as DetailContentBinding).volumeSeekBar.tag != R.drawable.ic_volume_low) {
                                (fragment.binding as DetailContentBinding).volumeSeekBar.thumb =
                                    fragment.resources.getDrawable(R.drawable.ic_volume_low)
                                (fragment.binding as DetailContentBinding).volumeSeekBar.tag = R.drawable.ic_volume_low
                            } else if (event.volume > 4 && (fragment.binding as DetailContentBinding).volumeSeekBar.tag != R.drawable.ic_volume_high) {
                                (fragment.binding as DetailContentBinding).volumeSeekBar.thumb =
                                    fragment.resources.getDrawable(R.drawable.ic_volume_high)
                                (fragment.binding as DetailContentBinding).volumeSeekBar.tag = R.drawable.ic_volume_high
                            }
                            (fragment.binding as DetailContentBinding).volumeView.post { fragment.detailViewModel.mutableUiState.update { it.copy(volume = event.volume) } }
                            // Only changes made by the user are persisted. The job runs in the
                            // main view model's scope, so cancelling this collector does not
                            // cancel it.
                            if (event.fromUser) fragment.mainViewModel.let { viewModel ->
                                viewModel.viewModelScope.launch {
                                    VolumeChangeJob(viewModel, event.volume).run()
                                }
                            }
                        }

                        is DetailViewModel.DetailEvent.ControlMedia -> {
                            fragment.setPlaying(event.startMedia)
                        }
                    }
                }
            }

            launch {
                fragment.detailViewModel.soundState.collect { sound ->
                    // No sound may be loaded yet
                    try {
                        // A null sound makes the non-null assertion throw, and the empty catch
                        // drops that emission, so the player stays unprepared until a sound
                        // arrives.
                        fragment.preparePlayer(sound!!.source)
                    } catch (e: NullPointerException) {
                    }
                }
            }
        }
    }
}
