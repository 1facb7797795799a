/*
 * Exposes one-shot UI events as a flow read from a channel, and holds the back-press exit flag
 * that the fragment arms and resets.
 */
package com.zensarex.memeairhorn.ui.category

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import base.BaseViewModel

/**
 * ViewModel for the CategoryFragment.
 */
class CategoryViewModel : BaseViewModel() {

    val _event = Channel<UiEvent>()
    val eventFlow = _event.receiveAsFlow()

    // exit action has been requested
    var exitRequested = false

    sealed class UiEvent {
        data class PreviewSound(val nameCategory: String) : UiEvent()
    }
}
