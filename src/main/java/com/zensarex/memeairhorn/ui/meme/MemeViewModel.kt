/*
 * Turns refresh requests into a shared stream of category load states and one-off UI events. Each
 * mode sent on refreshRequests starts a NetworkBoundFetch, which is forced only for FORCE, and
 * categoryState holds the latest result. HTTP errors from the fetch become ShowMessage events on a
 * separate channel that the UI reads.
 */
package com.zensarex.memeairhorn.ui.meme

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import model.Category
import retrofit2.HttpException
import app.repository.FetchSession
import app.repository.NetworkBoundFetch
import resource.Resource
import base.BaseViewModel

class MemeViewModel(private val repository: FetchSession) : BaseViewModel() {

    /**
     * These are rendezvous channels: each send suspends until a collector takes the value, and
     * each value goes to one collector only.
     */
    val refreshRequests = Channel<RefreshMode>()
    val eventChannel = Channel<UiEvent>()

    /**
     * flatMapLatest cancels a fetch that is still running when a newer request arrives. Collection
     * starts eagerly, so the first sends are received, and the value stays null until the fetch
     * emits.
     */
    val categoryState: StateFlow<Resource<List<Category>>?> =
        refreshRequests.receiveAsFlow().flatMapLatest { mode ->
            channelFlow(
                NetworkBoundFetch(
                    onFetchSuccess = {},
                    connectErrorCallback = null,
                    repository = repository,
                    force = mode == RefreshMode.FORCE,
                    apiCallback = { throwable ->
                        if (throwable is HttpException) {
                            viewModelScope.launch {
                                eventChannel.send(UiEvent.ShowMessage(throwable.message()))
                            }
                        }
                    }
                )
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    val events = eventChannel.receiveAsFlow()
    var exitPrompted = false

    enum class RefreshMode {
        FORCE,
        NORMAL
    }

    sealed class UiEvent {
        data class ShowMessage(val message: String) : UiEvent()
        data class PreviewMeme(val nameCategory: String) : UiEvent()
    }

    fun onManualRefresh() {
        // Ignores pull-to-refresh while a load is running, so repeated swipes don't restart the
        // fetch.
        if (categoryState.value is Resource.Loading) return
        viewModelScope.launch {
            refreshRequests.send(RefreshMode.FORCE)
        }
    }

}
