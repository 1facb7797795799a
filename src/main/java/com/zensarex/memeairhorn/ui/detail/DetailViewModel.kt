/*
 * Holds the state of the sound detail screen as flows. soundState loads the sound named by the
 * saved "detail_sound" argument through the repository, and uiState, timer and loading are
 * read-only views over private or mutable backing flows. A timer choice from the spinner updates
 * both uiState and timer, then starts a once-a-second tick loop that keeps going while
 * playbackStarted stays true. One-off commands to the screen go through the events channel.
 */
package com.zensarex.memeairhorn.ui.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import model.Sound
import app.repository.DetailRepository
import app.repository.getSoundFromKey
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Job
import detail.CountDownCoroutine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DetailViewModel constructor(
    val repository: DetailRepository,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    /**
     * Eagerly starts collecting as soon as the view model is built, so collectors see Sound()
     * until the repository emits.
     */
    @JvmField
    val soundState: StateFlow<Sound> = getSoundFromKey(
        savedStateHandle.get<String>("detail_sound") ?: "",
        repository
    ).stateIn(
        scope = this.viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = Sound()
    )

    /** Where the sound plays from: a URL or a file path, empty until the sound is loaded. */
    val soundSource: Flow<String> = soundState.map { it.source }

    val mutableUiState = MutableStateFlow(DetailUiState())
    @JvmField
    val uiState: StateFlow<DetailUiState> = mutableUiState.asStateFlow()

    /**
     * Holds -1 whenever no positive timer option is chosen; otherwise it holds the chosen option
     * value.
     */
    val mutableTimer = MutableStateFlow(-1)
    @JvmField
    val timer: StateFlow<Int> = mutableTimer.asStateFlow()

    private val mutableLoading = MutableStateFlow(false)
    @JvmField
    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()

    val mutableEvents = Channel<DetailEvent>()
    val events = mutableEvents.receiveAsFlow()

    var playbackStarted = false

    fun onItemSelected(index: Int) {
        viewModelScope.launch {
            // An index outside 0..6 throws here, inside the launched coroutine. For example, index
            // 2 gives 30, so uiState.timer and timer both become 30, the ticker starts and
            // StopEvent is sent; index 0 gives 0, which sets timer to -1 and starts nothing.
            val min = timerOptions[index]
            mutableUiState.update { it.copy(timer = min, spinnerOpened = false) }
            mutableTimer.update { if (min > 0) min else -1 }
            if (min > 0) {
                playbackStarted = true
                startCountDown()
                // The channel has the default capacity, so this send suspends until a collector of
                // events receives it.
                mutableEvents.send(DetailEvent.StopEvent)
            }
        }
    }

    private var countDown: Job? = null

    /** Ticks CountDownCoroutine once a second until it ends the countdown. */
    private fun startCountDown() {
        // Keeps a second timer choice from starting a parallel ticker while one is still running.
        if (countDown?.isActive == true) return
        countDown = viewModelScope.launch {
            while (playbackStarted) {
                delay(1000L)
                CountDownCoroutine(this@DetailViewModel)()
            }
        }
    }

    /**
     * Each call applies its value 200 ms later in its own coroutine, and earlier pending calls are
     * not cancelled.
     */
    fun updateStateLoading(loading: Boolean) {
        viewModelScope.launch {
            delay(200L)
            mutableLoading.update { loading }
        }
    }

    val timerOptions = arrayOf(0, 15, 30, 45, 60, 120, 300)

    data class DetailUiState(
        @JvmField
        val timer: Int = 0,
        @JvmField
        val loop: Boolean = false,
        @JvmField
        val volume: Int = 0,
        @JvmField
        val spinnerOpened: Boolean = false
    )

    sealed class DetailEvent {
        data class VolumeChanged(val volume: Int, val fromUser: Boolean) : DetailEvent()
        data class ControlMedia(val startMedia: Boolean) : DetailEvent()
        object PauseEvent : DetailEvent()
        object ResumeEvent : DetailEvent()
        object SkipEvent : DetailEvent()
        object StopEvent : DetailEvent()
        object DismissEvent : DetailEvent()
    }
}
