/*
 * Turns refresh requests into a list state and emits one-off UI events. Each mode sent on
 * refreshChannel starts a repository fetch whose emissions become listState, and a newer request
 * cancels the running one. Failures with an HTTP status are reported through eventChannel, which
 * also carries play requests.
 */
package com.zensarex.memeairhorn.ui.hot

import androidx.lifecycle.viewModelScope
import resource.Resource
import com.zensarex.memeairhorn.ui.meme.MemeViewModel
import base.BaseViewModel
import retrofit2.HttpException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import model.Sound
import app.repository.HotRepository

class HotViewModel(
    private val repository: HotRepository
) : BaseViewModel() {

    val refreshChannel = Channel<MemeViewModel.RefreshMode>()

    /**
     * This is collected eagerly from construction, with null as the value before any fetch, so a
     * send on refreshChannel finds a waiting collector.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val listState: StateFlow<Resource<List<Sound>>?> =
        refreshChannel.receiveAsFlow()
            .flatMapLatest { refreshMode ->
                val forceRefresh = refreshMode == MemeViewModel.RefreshMode.FORCE
                repository.fetchHotSounds(
                    forceRefresh = forceRefresh,
                    onFetchSuccess = {},
                    onFetchFailed = { t ->
                        if (t is HttpException) {
                            // onFetchFailed is a plain lambda here, so sending needs its own
                            // coroutine. Failures that are not HttpException raise no message.
                            viewModelScope.launch {
                                eventChannel.send(UiEvent.ShowMessage(t.message()))
                            }
                        }
                    }
                )
            }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val eventChannel = Channel<UiEvent>()
    val events = eventChannel.receiveAsFlow()

    var backPressedOnce = false

    fun onManualRefresh() {
        // Requests are dropped while a fetch is loading. The initial null counts as idle, so the
        // first call goes through.
        if (listState.value !is Resource.Loading) {
            viewModelScope.launch {
                refreshChannel.send(MemeViewModel.RefreshMode.FORCE)
            }
        }
    }

    fun loadData() {
        if (listState.value !is Resource.Loading) {
            viewModelScope.launch {
                refreshChannel.send(MemeViewModel.RefreshMode.NORMAL)
            }
        }
    }

    /**
     * Emits PreviewHot instead of playing, leaving playback to whoever collects events.
     */
    fun playSound(sound: Sound) {
        viewModelScope.launch {
            eventChannel.send(UiEvent.PreviewHot(sound))
        }
    }

    sealed class UiEvent {
        data class ShowMessage(val message: String) : UiEvent()
        data class PreviewHot(val sound: Sound) : UiEvent()
    }
}
