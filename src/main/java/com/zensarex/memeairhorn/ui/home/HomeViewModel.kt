/*
 * Holds the home sound list and a one-shot event stream. The list is fetched again from
 * SoundRepository on each soundsState change, for the saved-state category, which is an empty
 * string when missing.
 */
package com.zensarex.memeairhorn.ui.home

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import model.Sound
import app.repository.SoundRepository
import base.BaseViewModel

class HomeViewModel constructor(
    private val repository: SoundRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    @JvmField val category: String = savedStateHandle["category"] ?: ""
    val soundsState = MutableStateFlow<List<Sound>?>(null)
    /**
     * Each new soundsState value cancels the previous repository flow. The result starts at null,
     * begins on its first collector and runs until viewModelScope ends.
     */
    val sounds = soundsState.flatMapLatest { repository.getSoundOrder(it, category) }
        .stateIn(viewModelScope, SharingStarted.Lazily, null)


    sealed class PreviewState {
        object Empty : PreviewState()
        data class PreviewSound(val source:String) : PreviewState()
    }

    /**
     * Unbuffered, so send waits for a collector, and receiveAsFlow hands each event to only one
     * collector.
     */
    val eventChannel = Channel<Any>()
    val eventFlow = eventChannel.receiveAsFlow()

}
