/*
 * Runs two collectors side by side while the fragment's view lifecycle is at least STARTED. One
 * turns sound-state emissions into the waveform bar's maximum and the trim range end. The other
 * sends each UI event from the view model to a toast, an interstitial ad with a follow-up
 * callback, a permission request, or a player command. repeatOnLifecycle cancels both collectors
 * when the lifecycle drops below STARTED and starts them again when it returns.
 */
package dratenex.coroutines

import ads.AdManager
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.exoplayer2.MediaItem
import com.zensarex.memeairhorn.ui.edit.DrateNexFragment
import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.doAsync
import ui.ToastUtils

/**
 * Collects the sound state and the UI events of the view model while the view lifecycle is active.
 */
suspend fun collectData(fragment: DrateNexFragment) = fragment.viewLifecycleOwner.repeatOnLifecycle(
    Lifecycle.State.STARTED
) {
    // Each collector gets its own launch because collect suspends until cancelled, so in one
    // sequential block the second collector would never start.
    launch { observeProgress(fragment) }
    launch { observeUiEvents(fragment) }
}

private suspend fun observeProgress(fragment: DrateNexFragment) {
    fragment.viewModel.soundFlow.collect { info ->
        if (info.path.isNotEmpty()) {
            // Duration arrives in milliseconds and the seek bar takes seconds, e.g. 90500 ms
            // becomes 90.5.
            val seconds = info.duration / 1000f
            fragment.binding.waveformSeekBar.setMaxProgress(seconds)
            // The trim start is kept, so only the end changes: 90_000 ms gives an end of 60_000,
            // and 45_000 ms stays 45_000.
            val currentRange = fragment.viewModel.trimRangeState.value
            // The trim end is capped at 60 seconds
            fragment.viewModel.trimRangeState.value = Pair(
                currentRange.first,
                if (info.duration > 60_000L) 60_000L else info.duration
            )
        }
    }
}

private suspend fun CoroutineScope.observeUiEvents(fragment: DrateNexFragment) {
    fragment.viewModel.events.collect { event ->
        when (event) {
            is DrateNexViewModel.UiEvent.ShowMessage -> fragment.context?.let { ctx ->
                ToastUtils.showToastRes(event.stringId, ctx)
            }
            // The ad runs first, and PermissionDeniedCallback hands R.id.action_recorder to
            // handleDeepLink once the ad flow completes.
            DrateNexViewModel.UiEvent.Dismiss -> {
                AdManager.maybeShowInterstitial(fragment.requireActivity(), PermissionDeniedCallback(fragment))
            }
            // Once the ad closes, AudioPickerCallback requests storage permission for
            // "audio/mpeg".
            DrateNexViewModel.UiEvent.Cancel -> {
                AdManager.maybeShowInterstitialFallback(fragment.requireActivity(), AudioPickerCallback(fragment))
            }
            // After the ad, RationaleDialogCallback passes R.id.action_recorder and an
            // action_edit_sound direction to navigateIfCurrentDestination.
            DrateNexViewModel.UiEvent.Confirm -> {
                AdManager.maybeShowInterstitialFallback(fragment.requireActivity(), RationaleDialogCallback(fragment))
            }
            DrateNexViewModel.UiEvent.Retry -> {
                fragment.exoUtils.updatePlayWhenReady(false)
            }
            DrateNexViewModel.UiEvent.Stop -> {
                fragment.requestStoragePermission("image/*")
            }
            is DrateNexViewModel.UiEvent.SeekTo -> {
                // The position is saved in exoUtils even when no player exists yet, and a live
                // player seeks within its current item.
                fragment.exoUtils.position = event.position
                fragment.exoUtils.player?.let {
                    it.seekTo(it.currentMediaItemIndex, event.position)
                }
            }
            is DrateNexViewModel.UiEvent.TogglePlayPause -> {
                // Starting playback first seeks to startPosition. Pausing leaves the position
                // where it is.
                if (event.playing) {
                    fragment.exoUtils.position = event.startPosition
                    fragment.exoUtils.player?.let {
                        it.seekTo(it.currentMediaItemIndex, event.startPosition)
                    }
                }
                fragment.exoUtils.updatePlayWhenReady(event.playing)
            }
            is DrateNexViewModel.UiEvent.ExtractAudio -> {
                val mediaItem = MediaItem.Builder().setUri(Uri.parse(event.path)).build()
                fragment.exoUtils.mediaItem = mediaItem
                fragment.exoUtils.player?.let {
                    // The true argument resets the position to the start of the new item.
                    it.setMediaItem(mediaItem, true)
                    it.prepare()
                }
                fragment.exoUtils.updatePlayWhenReady(false)
                // Waveform sampling runs off the main thread, after the player has been given the
                // new item.
                doAsync(task = WaveformLoadTask(event, fragment))
            }
        }
    }
}
