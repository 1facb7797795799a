/*
 * Collects the record screen's view model events and turns each one into work on the fragment:
 * starting and stopping the WAV recording, loading the result into the player, toggling playback,
 * asking for permissions and navigating after the ad hooks. Events are handled one at a time in
 * emission order, so a StopRecordEvent sees whatever session the previous StartRecordEvent left on
 * the recorder. The recorder's session and state value, the timer and the player utility are state
 * shared across the branches. When the output file cannot be opened or the recording cannot be
 * stopped, the view model state is set back to IDLE.
 */
package recording

import android.Manifest
import android.net.Uri
import android.os.SystemClock
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.record.RecordFragment
import com.zensarex.memeairhorn.ui.record.RecordViewModel
import ads.AdManager
import audio.Recorder
import audio.RecordingSession
import omrecorder.AudioRecordConfig
import omrecorder.PullTransport
import omrecorder.PullableSource
import omrecorder.WavRecorder
import ui.SettingsDialogAction
import com.google.android.exoplayer2.MediaItem
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Suspends for as long as the flow keeps emitting; LaunchCollectLambda launches it.
 */
suspend fun collectState(fragment: RecordFragment) {
    fragment.viewModel.eventFlow.collect { event ->
        with(fragment) {
            when (event) {
                is RecordViewModel.Event.StartRecordEvent -> {
                    recorder.run {
                        // The session is read once, so the null check and the isRecording check
                        // refer to the same object.
                        val current = session
                        // a new recording only starts when none is running
                        if (current == null || !current.isRecording) {
                            duration = 0L
                            // A session that exists but is not recording is reused; a new one is
                            // made only when there is none.
                            if (current == null) {
                                session = RecordingSession()
                            }
                            path = event.path
                            // This cannot be null: the session was either already set or was
                            // assigned just above.
                            val newSession = session!!
                            // The recorder registers itself here; StopRecordEvent reads this
                            // callback back and casts it to Recorder.
                            newSession.callback = this
                            // The value 1 marks an active recording; the stop branch and the open
                            // failure below set it back to 0.
                            state.value = 1
                            val file = File(path)
                            // The mkdirs result is ignored, so a directory that cannot be made
                            // surfaces as the FileNotFoundException below.
                            file.parentFile?.mkdirs()
                            // Pulls audio with the default config and hands each chunk to the
                            // session as it arrives.
                            val transport = PullTransport.Default(PullableSource.Default(AudioRecordConfig.Default())) { chunk ->
                                newSession.onAudioChunkPulled(chunk)
                            }
                            val wavRecorder = WavRecorder(transport, file)
                            newSession.recorder = wavRecorder
                            // This is set before the output stream opens; a file that cannot be
                            // opened clears it again, puts the screen back to idle and leaves
                            // event collection running.
                            newSession.isRecording = true
                            // A null file throws out of collect and ends collection, unlike the
                            // open failure below.
                            val outputFile = wavRecorder.file ?: throw RuntimeException("file is null !")
                            wavRecorder.outputStream = try {
                                FileOutputStream(outputFile)
                            } catch (e: FileNotFoundException) {
                                newSession.isRecording = false
                                state.value = 0
                                viewModel.mutableState.value = RecordViewModel.State.IDLE
                                // Only this event is abandoned, so the timer below is not started.
                                return@collect
                            }
                            // The recording task runs on the recorder's executor, so collection is
                            // not blocked while audio is captured.
                            wavRecorder.executorService.submit(wavRecorder.recordingTask)
                        }
                    }
                    // This runs whether or not a new recording started, so a repeated start event
                    // resets the timer to zero.
                    binding.timer.run {
                        base = SystemClock.elapsedRealtime()
                        start()
                    }
                }
                is RecordViewModel.Event.StopRecordEvent -> {
                    recorder.run {
                        // With no session, the branch skips straight to stopping the timer and
                        // loading the player.
                        if (session != null) {
                            duration = 0L
                            // The state is written only when it holds a value other than 0.
                            if (state.value != null && state.value != 0) {
                                state.value = 0
                            }
                            val current = session!!
                            val wavRecorder = current.recorder
                            if (wavRecorder != null) {
                                // isRecording is cleared before stopRecording is called.
                                current.isRecording = false
                                try {
                                    wavRecorder.stopRecording()
                                    current.recorder = null
                                } catch (e: IOException) {
                                    // A failed stop leaves no playable file: the session goes, the
                                    // screen is idle again and nothing is loaded into the player.
                                    session = null
                                    binding.timer.stop()
                                    viewModel.mutableState.value = RecordViewModel.State.IDLE
                                    return@collect
                                }
                            }
                            // This is the Recorder set as the callback at start, so its state is
                            // written to 0 once more.
                            val callback = current.callback
                            if (callback != null) {
                                (callback as Recorder).state.value = 0
                            }
                            session = null
                        }
                    }
                    binding.timer.stop()
                    exoPlayerUtility.run {
                        // event.path is parsed as a URI, so a plain file path becomes the player's
                        // media item.
                        mediaItem = MediaItem.Builder().setUri(Uri.parse(event.path)).build()
                        // loads the recorded file into the player
                        player?.run {
                            // Passing true resets the player's position for the new item.
                            setMediaItem(mediaItem!!, true)
                            prepare()
                        }
                        // The recording is prepared but held paused; playback starts only with a
                        // ChangeStatePlayEvent.
                        updatePlayWhenReady(false)
                    }
                }
                is RecordViewModel.Event.ChangeStatePlayEvent -> {
                    // Playing rewinds to the start of the recording first, while pausing keeps the
                    // current position.
                    if (event.playing)
                        exoPlayerUtility.run {
                            position = 0
                            // back to the start of the recording
                            player?.run {
                                seekTo(currentMediaItemIndex, 0L)
                            }
                        }
                    exoPlayerUtility.updatePlayWhenReady(event.playing)
                }
                // ResetEvent is sent by checkPermission, and it asks for the record and storage
                // permissions before each recording.
                RecordViewModel.Event.ResetEvent -> {
                    requestPermissions(
                        listOf(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        {
                            viewModel.run {
                                // After a grant, startRecord runs in a new coroutine in the view
                                // model's scope rather than in this collector.
                                viewModelScope.launch {
                                    startRecord()
                                }
                            }
                        },
                        // On denial, the settings dialog offers this app's settings page.
                        SettingsDialogAction(this, null)
                    )
                }
                // The back step goes through the ad manager first, and navigation to
                // createFragment happens only once it completes.
                RecordViewModel.Event.CancelEvent -> AdManager.handleOnBack(
                    requireActivity(),
                    object : AdManager.OnCompleteListener {
                        override fun onComplete() {
                            handleDeepLink(R.id.createFragment)
                        }
                    }
                )
                RecordViewModel.Event.DiscardEvent -> AdManager.handleOnComplete(
                    requireActivity(),
                    object : AdManager.OnCompleteListener {
                        override fun onComplete() {
                            binding.run {
                                timer.run {
                                    // The timer's base is moved to now without stopping it; the
                                    // player is stopped, but its media item stays set.
                                    base = SystemClock.elapsedRealtime()
                                }
                                // stops the player
                                exoPlayerUtility.player?.run {
                                    stop()
                                }
                            }
                        }
                    }
                )
                is RecordViewModel.Event.ReturnToEditEvent -> {
                    AdManager.handleOnComplete(
                        requireActivity(),
                        object : AdManager.OnCompleteListener {
                            override fun onComplete() {
                                // The recorded path is posted under record_result before
                                // navigating, so the create screen can read it from the
                                // record_request result.
                                setFragmentResult("record_request",
                                    bundleOf("record_result" to event.path))
                                handleDeepLink(R.id.createFragment)
                            }
                        }
                    )
                }
                else -> {}
            }
        }
    }
}
