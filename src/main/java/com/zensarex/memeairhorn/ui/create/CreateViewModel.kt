/*
 * Exposes the sound list from SoundDao as a StateFlow, collected eagerly in viewModelScope. It
 * starts as null until the first emission, so a list that has not loaded yet can be told apart
 * from an empty one.
 */
package com.zensarex.memeairhorn.ui.create

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.db.SoundDao
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import model.Sound

@HiltViewModel
class CreateViewModel @Inject constructor(val soundDao: SoundDao) : BaseViewModel() {
    val sounds: StateFlow<List<Sound>?> = soundDao.getAllSounds().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val eventChannel = Channel<UiEvent>()

    /**
     * With receiveAsFlow, each event reaches only one collector and is not replayed.
     */
    val previewEvents = eventChannel.receiveAsFlow()

    /** The name the coroutines use for [eventChannel]. */
    val previewChannel get() = eventChannel

    sealed class UiEvent {
        data class NavigateToDetail(val detailSound: String) : UiEvent()
        object ShowConfirmDialog : UiEvent()
    }
}
