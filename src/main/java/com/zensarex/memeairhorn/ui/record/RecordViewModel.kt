/*
 * Holds the record screen's state and one-off events. State is a read-only StateFlow over a
 * mutable one that starts at IDLE. Events go through a rendezvous channel, so a sender suspends
 * until the event is taken, and the flow hands each event to only one collector. filePath starts
 * empty.
 */
package com.zensarex.memeairhorn.ui.record

import android.app.Application
import base.BaseAndroidViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class RecordViewModel(application: Application) : BaseAndroidViewModel(application) {

    enum class State { IDLE, RECORDING, PLAY, PAUSE }
    sealed class Event {
        object CancelEvent : Event()
        object ResetEvent : Event()
        object DiscardEvent : Event()
        data class ReturnToEditEvent(val path: String) : Event()
        data class StartRecordEvent(val path: String) : Event()
        data class StopRecordEvent(val path: String) : Event()
        data class ChangeStatePlayEvent(val playing: Boolean) : Event()
    }

    @JvmField
    val mutableState = MutableStateFlow(value = State.IDLE)

    @JvmField
    val state: StateFlow<State> = mutableState.asStateFlow()

    val eventChannel = Channel<Event>()
    val eventFlow = eventChannel.receiveAsFlow()


    var filePath: String = ""

}
