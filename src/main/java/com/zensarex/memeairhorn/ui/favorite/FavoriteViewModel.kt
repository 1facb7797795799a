/*
 * Holds the favorites list as a StateFlow and a channel of one-off events that the fragment sends
 * and its collector reads.
 */
package com.zensarex.memeairhorn.ui.favorite

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import model.Sound
import app.repository.SoundListRepository

class FavoriteViewModel(
    val repository: SoundListRepository
) : BaseViewModel() {

    /**
     * Eagerly starts collecting when the view model is created; null marks "not loaded yet", apart
     * from an empty list.
     */
    val favorites: StateFlow<List<Sound>?> = repository.sounds
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    sealed class UiEvent {
        data class PreviewSound(val source: String) : UiEvent()
        object Dismiss : UiEvent()
    }

    /**
     * send suspends until a collector receives, and receiveAsFlow hands each event to one
     * collector only.
     */
    val eventChannel = Channel<UiEvent>()
    val events = eventChannel.receiveAsFlow()
}
