/*
 * Shows live recording amplitudes in a wave view and ties a recorder, a player and an event
 * collector to the fragment's view lifecycle. The recorder is built with the fragment and reports
 * to it as its listener, and onAmplitude feeds each reading into the wave view's list. onViewReady
 * must run before exoPlayerUtility is read, because it is what assigns the player. Events are then
 * collected only while the view is at least started. On pause, a recorder whose state value is 1
 * is stopped through the view model.
 */
package com.zensarex.memeairhorn.ui.record

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.databinding.RecordFragmentBinding
import audio.Recorder
import com.syderex.baselibrary.helper.ExoPlayerUtility
import com.lhd.wavespeech.views.WaveSpeechView
import com.zensarex.memeairhorn.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.fragment.BindingFragment
import recording.LaunchCollectLambda
import recording.PlayerListener
import recording.stopRecordCoroutine

class RecordFragment : BindingFragment<RecordFragmentBinding>(), Recorder.Listener {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    val viewModel by viewModels<RecordViewModel>()
    val recorder = Recorder().also { it.listener = this }
    private lateinit var player: ExoPlayerUtility
    val exoPlayerUtility: ExoPlayerUtility get() = player
    override fun getLayoutId(): Int = R.layout.record_fragment
    override fun getSystemBarsMode(): Int = 2
    override fun isLightStatusBar(): Boolean = true

    override fun onRecordStart() = Unit

    override fun onRecordStop() = Unit
    override fun onAmplitude(amplitude: Float) {
        val waveView: WaveSpeechView = binding.waveView
        val now = System.currentTimeMillis()
        // redraw at most about 30 times per second
        if (now - waveView.lastUpdateTime >= 33.333332f) {
            val maxBarCount = waveView.maxBarCount
            // The newest reading goes to index 0 and the oldest drops off the end. With
            // maxBarCount 50 and 50 readings held, 51 > 50, so one is removed and the list stays
            // at 50. A max of zero or less trims nothing.
            if (waveView.amplitudes.size + 1 > maxBarCount && maxBarCount > 0) {
                waveView.amplitudes.removeAt(waveView.amplitudes.size - 1)
            }
            waveView.amplitudes.add(0, amplitude)
            waveView.postInvalidate()
            waveView.lastUpdateTime = now
        }
    }

    override fun onSystemBarsUpdated() {}

    override fun onPauseCleanup() {

        if (recorder.state.value == 1) {
            // This runs in viewModelScope, so the stop is not cancelled when the fragment's view
            // scope ends.
            viewModel.viewModelScope.launch { viewModel.stopRecordCoroutine() }
        }
    }

    override fun onViewReady() {
        binding.setViewModel(viewModel)

        player = ExoPlayerUtility(requireContext()).also { viewLifecycleOwner.lifecycle.addObserver(it) }
        player.callback = PlayerListener(this)
        val eventCollector = LaunchCollectLambda(this)
        viewLifecycleOwner.lifecycleScope.launch {
            delay(0L)
            // repeatOnLifecycle starts the collector each time the view reaches STARTED and
            // cancels it when the view drops below that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { eventCollector(this) }
        }
    }
}
