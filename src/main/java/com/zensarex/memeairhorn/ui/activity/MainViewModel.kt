/*
 * Turns refresh requests sent on a channel into a stream of sound lists from the repository, then
 * maps each list into category items. Both flows start eagerly in the view model scope and hold
 * null until the first refresh request arrives. HTTP failures are forwarded as one-shot messages
 * on an event channel that the UI collects.
 */
package com.zensarex.memeairhorn.ui.activity

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import model.Sound
import model.Category
import app.repository.MainRepository
import resource.Resource
import retrofit2.HttpException

class MainViewModel(
    application: Application,
    val repository: MainRepository
) : AndroidViewModel(application) {

    // Set to true by the repository callback while listing sounds.
    var isLoaded = false

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    val _eventFlow = Channel<UiEvent>()
    val eventFlow: Flow<UiEvent> = _eventFlow.receiveAsFlow()

    val refreshTrigger = Channel<RefreshMode>()

    /**
     * flatMapLatest cancels the running getSounds collection whenever a new mode is received, so
     * only the latest request keeps emitting.
     */
    val listSound: StateFlow<Resource<List<Sound>>?> = refreshTrigger
        .receiveAsFlow()
        .flatMapLatest { mode ->
            repository.getSounds(
                isForceRefresh = mode == RefreshMode.FORCE,
                onLoaded = {
                    isLoaded = true
                },
                onError = { t ->
                    if (t is HttpException) {
                        // The error callback cannot suspend, so a coroutine is launched; send
                        // waits until a collector receives from the unbuffered channel.
                        viewModelScope.launch {
                            _eventFlow.send(UiEvent.ShowMessage(t.message()))
                        }
                    }
                }
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * Because listSound is a StateFlow, toSoundListItems is first called with its initial null
     * before any real resource arrives.
     */
    val soundItems: StateFlow<Resource<List<Category>>?> = listSound
        .flatMapLatest { resource ->
            repository.toSoundListItems(resource)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    val dataSource = repository.dataSource

    val _volume = MutableStateFlow(0)
    val volume: StateFlow<Int> = _volume.asStateFlow()

    /**
     * Deletes the whole cache directory, including files this class never created.
     */
    override fun onCleared() {
        getApplication<Application>().cacheDir.deleteRecursively()
    }

    fun isNetworkAvailable(): Boolean {
        val connectivityManager = getApplication<Application>()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns false when there is no active network or no capabilities. Only Wi-Fi or cellular
        // count, so an Ethernet-only connection gives false.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    fun onManualRefresh() {
        // Ignores taps while loading; otherwise flatMapLatest would cancel and restart the fetch
        // already in progress.
        if (listSound.value !is Resource.Loading) {
            viewModelScope.launch {
                refreshTrigger.send(RefreshMode.FORCE)
            }
        }
    }

    sealed class UiEvent {
        data class ShowMessage(val message: String) : UiEvent()
        data class ChangeVolume(val volume: Int) : UiEvent()
    }

    /**
     * FORCE sets isForceRefresh to true and NORMAL sets it to false.
     */
    enum class RefreshMode {
        FORCE,
        NORMAL
    }
}
