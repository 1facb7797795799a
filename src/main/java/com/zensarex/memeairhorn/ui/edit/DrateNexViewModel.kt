package com.zensarex.memeairhorn.ui.edit

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseAndroidViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import model.AudioInfo
import app.repository.EditRepository

class DrateNexViewModel(
    private val repository: EditRepository,
    application: Application,
    savedStateHandle: SavedStateHandle
) : BaseAndroidViewModel(application) {

    private val playingState = MutableStateFlow(false)
    val playing = playingState.asStateFlow()

    val name = MutableStateFlow("")

    private val errorState = MutableStateFlow<Int?>(null)
    val error = errorState.asStateFlow()

    private val pathState = MutableStateFlow("")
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
    private val trimRangeState = MutableStateFlow(0L to 60_000L) // default 60s
    val trimRange = trimRangeState.asStateFlow()

    // Takes seconds, stores the range in milliseconds
    fun setTrimRange(startSeconds: Float, endSeconds: Float) {
        // Duration is in milliseconds, so 5500 gives max 5.5 s. A duration of zero or less means
        // no upper clamp.
        val max = (audio.value.duration / 1000f).takeIf { it > 0f } ?: Float.MAX_VALUE
        val start = if (startSeconds >= 0f) startSeconds else 0f
        val end = if (endSeconds > max) max else endSeconds
        // Start 8 with end 5 becomes 4 to 5. An end under 1 s pins start to 0.
        val safeStart = if (start >= end) {
            // ensure at least 1s window if possible
            if (end >= 1f) end - 1f else 0f
        } else start
        // Stored as milliseconds, truncated: 1.2345 s becomes 1234.
        trimRangeState.value = (safeStart * 1000).toLong() to (end * 1000).toLong()
    }

    private val exportingState = MutableStateFlow(false)
    val exporting = exportingState.asStateFlow()

    private val savingState = MutableStateFlow(false)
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
    private val eventChannel = Channel<UiEvent>()
    val events = eventChannel.receiveAsFlow()

    var firstLoad: Boolean = true

}
