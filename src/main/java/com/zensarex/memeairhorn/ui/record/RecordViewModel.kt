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
        data class ReturnToEdit(val path: String) : Event()
        data class StartRecord(val path: String) : Event()
        data class StopRecord(val path: String) : Event()
        data class ChangeStatePlay(val playing: Boolean) : Event()
    }

    /**
     * Every new view model starts IDLE.
     */
    private val stateFlow = MutableStateFlow(value = State.IDLE)

    val state: StateFlow<State> = stateFlow.asStateFlow()

    /**
     * This channel has no buffer, so send suspends until a collector takes the event. Each event
     * reaches only one collector, once.
     */
    private val eventChannel = Channel<Event>()
    val eventFlow = eventChannel.receiveAsFlow()


    /**
     * This stays empty until a path is assigned.
     */
    var filePath: String = ""

}
