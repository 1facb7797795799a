/*
 * Holds a private rendezvous channel of untyped events, exposed as a flow that delivers each event
 * once.
 */
package com.zensarex.memeairhorn.ui.splash

import base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class SplashViewModel : BaseViewModel() {

    private val eventChannel = Channel<Any>()
    val eventFlow = eventChannel.receiveAsFlow()



}
