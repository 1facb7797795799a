package com.zensarex.memeairhorn.ui.edit

import android.app.Application
import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseAndroidViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import model.AudioInfo
import app.repository.EditRepository
import dratenex.coroutines.playbackPositionCoroutine
import dratenex.coroutines.recordReceivedCoroutine

class DrateNexViewModel(
    val repository: EditRepository,
    application: Application,
    savedStateHandle: SavedStateHandle
) : BaseAndroidViewModel(application) {

    val playingState = MutableStateFlow(false)
    val playing = playingState.asStateFlow()

    val name = MutableStateFlow("")

    val errorState = MutableStateFlow<Uri?>(null)
    val error = errorState.asStateFlow()

    val pathState = MutableStateFlow("")
    val path = pathState.asStateFlow()

    /**
     * A new path cancels collection for the previous one. Eager sharing keeps audio.value current
     * for setTrimRange even before the UI collects.
     */
    val audio = path.flatMapLatest {
        repository.getAudioInfo(it)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = AudioInfo()
    )

    private val previewingState = MutableStateFlow(false)
    val previewing = previewingState.asStateFlow()

    /**
     * Stays at 0 to 60000 ms, whatever the clip length, until setTrimRange is called.
     */
    val trimRangeState = MutableStateFlow(0L to 60_000L) // default 60s
    val trimRange = trimRangeState.asStateFlow()

    // Takes seconds, stores the range in milliseconds
    fun setTrimRange(startSeconds: Float, endSeconds: Float) {
        // Duration is in milliseconds, so 5500 gives max 5.5 s. A duration of zero or less means
        // no upper clamp.
        val max = (audio.value.duration / 1000f).takeIf { it > 0f } ?: Float.MAX_VALUE
        val start = if (startSeconds >= 0f) startSeconds else 0f
        // The range is 60 s at most.
        val end = minOf(endSeconds, max, start + 60f)
        // Start 8 with end 5 becomes 4 to 5. An end under 1 s pins start to 0.
        val safeStart = if (start >= end) {
            // ensure at least 1s window if possible
            if (end >= 1f) end - 1f else 0f
        } else start
        // Stored as milliseconds, truncated: 1.2345 s becomes 1234.
        trimRangeState.value = (safeStart * 1000).toLong() to (end * 1000).toLong()
    }

    val exportingState = MutableStateFlow(false)
    val exporting = exportingState.asStateFlow()

    @JvmField
    val savingState = MutableStateFlow(false)
    val saving = savingState.asStateFlow()

    sealed class UiEvent {
        data class ShowMessage(@param:StringRes val stringId: Int) : UiEvent()
        data class SeekTo(val position: Long) : UiEvent()
        data class TogglePlayPause(val playing: Boolean, val startPosition: Long) : UiEvent()
        data class ExtractAudio(val path: String) : UiEvent()
        object Stop : UiEvent()
        object Confirm : UiEvent()
        object Dismiss : UiEvent()

        object Cancel : UiEvent()
        object Retry : UiEvent()
    }

    /**
     * Rendezvous channel: send suspends until a collector takes the event, and each event reaches
     * one collector only.
     */
    val eventChannel = Channel<UiEvent>()
    val events = eventChannel.receiveAsFlow()

    /**
     * True when the picker's next result is the sound's icon, false when it is an audio file.
     */
    @JvmField
    var pickingIcon: Boolean = true
    val firstLoad get() = pickingIcon

    // The names that the binding and the coroutines use for the members above: playing is the
    // loading overlay, exporting is whether the player plays, saving is the loop toggle and error is
    // the picked icon.
    @JvmField
    val playingFlow: StateFlow<Boolean> = playing
    val isLoading get() = playingState
    @JvmField
    val pathFlow: StateFlow<String> = path
    @JvmField
    val errorFlow: StateFlow<Uri?> = error
    @JvmField
    val previewingFlow: StateFlow<Boolean> = previewing
    @JvmField
    val savingFlow: StateFlow<Boolean> = saving
    @JvmField
    val exportingFlow: StateFlow<Boolean> = exporting
    val isPlaying get() = exportingState
    @JvmField
    val soundFlow: StateFlow<AudioInfo> = audio
    @JvmField
    val trimRangeFlow: StateFlow<Pair<Long, Long>> = trimRange
    val soundName get() = name
    val nameState get() = name
    @get:JvmName("application")
    val application: Application get() = getApplication()

    /** The file that the recorder hands back is opened like an imported one. */
    suspend fun handleReceivedAudioRecord(path: String) = recordReceivedCoroutine(this, path)

    /** At the end of the range the player loops back to its start or stops. */
    suspend fun updatePlaybackPosition(position: Long) = playbackPositionCoroutine(this, position)
}
