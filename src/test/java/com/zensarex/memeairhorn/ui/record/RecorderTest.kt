/*
 * Drives MainActivity under Robolectric from its start screen through the sound list and the
 * editor into RecordFragment. The tests check recording into a WAV file, pausing, previewing,
 * resetting, cancelling, handing the file back to the editor, recovering when the output path
 * cannot be opened, and a refused microphone. The helpers advance the main looper together with
 * real time, so that looper-posted work and wall-clock work both move on. grantTheMicrophone must
 * run before openRecorder so the fake source is in place, and clearSource removes it after each
 * test.
 */
package com.zensarex.memeairhorn.ui.record

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.databinding.DrateNexBindingImpl
import app.databinding.RecordFragmentBindingImpl
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.activity.MainActivity
import com.zensarex.memeairhorn.ui.create.CreateFragment
import com.zensarex.memeairhorn.ui.edit.DrateNexFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import util.DateFormats
import java.io.File
import java.time.Duration
import kotlin.math.sin

/** The recorder from MainActivity, reached from the editor: record, preview, reset, cancel, hand back; a refused microphone. */
@RunWith(RobolectricTestRunner::class)
class RecorderTest {

    /**
     * Alternates 20 ms of looper time with a 20 ms real sleep until millis of wall time have
     * passed, so idleFor(100) gives at most about five rounds.
     */
    private fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** A tap, then the main looper runs a while. */
    private fun tap(view: View) {
        // Fully qualified because an unqualified tap here would resolve to this private member and
        // recurse.
        com.zensarex.memeairhorn.tap(view)
        idleFor(100)
    }

    /** The system's answer to the activity's last permission request. */
    private fun answerPermissionRequest(activity: MainActivity, result: Int) {
        // With no request pending there is nothing to answer, and the call does nothing.
        val request = shadowOf(activity).lastRequestedPermission ?: return
        // Delivers the result as the system permission screen would, with the same grant or denial
        // for every requested permission.
        shadowOf(activity).internalCallDispatchActivityResult(
            "@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
        )
        // Lets the permission callbacks posted by the dispatch run before the caller continues.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    private fun navController(activity: MainActivity) = navHost(activity).navController

    /**
     * Polls for at most 10 seconds of wall time and returns quietly on timeout, so the cast or
     * assert that follows reports the failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) idleFor(20)
    }

    /**
     * The cast is unchecked, so a wrong T only fails where the result is used; current<Any> is the
     * safe form for type checks.
     */
    private fun <T> current(activity: MainActivity): T {
        @Suppress("UNCHECKED_CAST")
        return navHost(activity).childFragmentManager.primaryNavigationFragment as T
    }

    /** My sounds, its title opens the editor, the editor's record button opens the recorder. */
    private fun openRecorder(): Pair<MainActivity, RecordFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Six seconds of looper time let delayed start-up work run before the storage request is
        // answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
        // The start's own storage request is answered first: an activity asks for one set at a time.
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED)
        activity.findViewById<View>(R.id.nav_sound_detail)!!.performClick()
        idleUntil { current<Any>(activity) is CreateFragment }
        tap(current<CreateFragment>(activity).binding.titleText)
        idleUntil { current<Any>(activity) is DrateNexFragment }
        tap((current<DrateNexFragment>(activity).binding as DrateNexBindingImpl).confirmBtn)
        idleUntil { current<Any>(activity) is RecordFragment }
        // Robolectric never tells the window it is shown; the chronometer ticks only in a shown window.
        activity.window.decorView.dispatchWindowVisibilityChanged(View.VISIBLE)
        return activity to current(activity)
    }

    /**
     * The source provider is static, so without this reset a later test, such as the refusal test,
     * would still hear the tone.
     */
    @After
    fun clearSource() = ShadowAudioRecord.clearSource()

    /** Microphone granted; it hears a 440 Hz tone. */
    private fun grantTheMicrophone() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The counter lives outside readInByteArray, so the sine stays continuous across reads.
        var sample = 0
        val tone = object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                // Fills 16-bit little-endian samples at 44100 Hz. The end bound keeps i + 1 inside
                // the range: with offset 0 and size 4, i takes 0 and 2.
                for (i in offsetInBytes until offsetInBytes + sizeInBytes - 1 step 2) {
                    // An amplitude of 8000 gives a peak value of 0x1F40, stored as low byte 0x40
                    // and then high byte 0x1F.
                    val value = (8000 * sin(2 * Math.PI * 440 * sample++ / 44100)).toInt()
                    audioData[i] = value.toByte()
                    audioData[i + 1] = (value shr 8).toByte()
                }
                // Reports the whole size as read, even when an odd size leaves the last byte
                // untouched.
                return sizeInBytes
            }
        }
        ShadowAudioRecord.setSourceProvider { tone }
    }

    @Test
    fun fromTheEditorRecordsAWavWithWaveformAndTimerPreviewsItAndTheEditorLoadsIt() {
        grantTheMicrophone()
        val (activity, fragment) = openRecorder()
        val binding = fragment.binding as RecordFragmentBindingImpl

        tap(binding.alphaView)
        assertEquals(RecordViewModel.State.RECORDING, fragment.viewModel.state.value)
        assertEquals(View.GONE, binding.rippleView.visibility)
        // Half a second of real recording, then a full second of looper time so the chronometer
        // reaches 00:01.
        idleFor(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(binding.waveView.amplitudes.isNotEmpty())
        assertEquals("00:01", binding.timer.text.toString())

        tap(binding.alphaView)
        assertEquals(RecordViewModel.State.PAUSE, fragment.viewModel.state.value)
        val file = File(fragment.viewModel.filePath)
        // A WAV header starts with "RIFF" at bytes 0–3 and "WAVE" at bytes 8–11. A length above 44
        // means samples follow the 44-byte header.
        val header = file.readBytes().copyOfRange(0, 12)
        assertEquals("RIFF", String(header, 0, 4))
        assertEquals("WAVE", String(header, 8, 4))
        assertTrue(file.length() > 44)
        assertEquals(View.VISIBLE, binding.nextButton.visibility)

        // The preview plays the recording from its start.
        tap(binding.alphaView)
        assertEquals(RecordViewModel.State.PLAY, fragment.viewModel.state.value)
        assertEquals(file.path, fragment.exoPlayerUtility.player!!.currentMediaItem!!.localConfiguration!!.uri.path)
        assertTrue(fragment.exoPlayerUtility.player!!.playWhenReady)

        // Next: back in the editor, which loads the recording.
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, ((file.length() - 44) / 2 * 1000 / 44100).toString())
        tap(binding.nextButton)
        idleUntil { current<Any>(activity) is DrateNexFragment }
        val editor = current<DrateNexFragment>(activity)
        // The editor loads asynchronously; a positive duration shows it read the metadata.
        idleUntil { editor.viewModel.audio.value.duration > 0 }
        assertEquals(file.path, editor.viewModel.path.value)
    }

    @Test
    fun resetDeletesTheRecordingAndCancelGoesBack() {
        grantTheMicrophone()
        val (activity, fragment) = openRecorder()
        val binding = fragment.binding as RecordFragmentBindingImpl
        tap(binding.alphaView)
        idleFor(200)
        tap(binding.alphaView)
        val file = File(fragment.viewModel.filePath)
        assertTrue(file.exists())

        // rippleView2 is the reset control; the pause before it has already written the file.
        tap(binding.rippleView2)
        assertFalse(file.exists())
        assertEquals(RecordViewModel.State.IDLE, fragment.viewModel.state.value)

        // rippleView is the cancel control, which leaves the recorder for the destination asserted
        // below.
        tap(binding.rippleView)
        assertEquals(R.id.action_recorder, navController(activity).currentDestination?.id)
    }

    @Test
    fun aFileThatCannotBeOpenedLeavesTheRecorderIdleAndReadyToRecordAgain() {
        grantTheMicrophone()
        val (_, fragment) = openRecorder()
        val binding = fragment.binding as RecordFragmentBindingImpl
        // Folders stand where the recordings of the next seconds would be written.
        val now = System.currentTimeMillis()
        // Makes one directory per second, from 2 s before now to 30 s after, named as the recorder
        // names its file. Whichever second it picks, a directory occupies the path and opening
        // fails.
        val folders = (-2..30).map { File(fragment.requireContext().cacheDir, DateFormats.formatTimestamp(now + it * 1000L, "yyyyMMddHHmmss") + ".mp3") }
        folders.forEach { it.mkdirs() }
        tap(binding.alphaView)
        assertEquals(RecordViewModel.State.IDLE, fragment.viewModel.state.value)
        assertFalse(fragment.recorder.session!!.isRecording)

        // With the directories gone, the same tap must now start a real recording.
        folders.forEach { it.delete() }
        tap(binding.alphaView)
        assertEquals(RecordViewModel.State.RECORDING, fragment.viewModel.state.value)
        assertTrue(fragment.recorder.session!!.isRecording)
        // Ends the recording so the test does not finish with the session still capturing.
        tap(binding.alphaView)
    }

    @Test
    fun refusingTheMicrophoneOffersTheAppSettings() {
        val (activity, fragment) = openRecorder()
        val binding = fragment.binding as RecordFragmentBindingImpl

        tap(binding.alphaView)
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO))
        // Keeps the fragment's own callback and wraps it, so the answer is recorded and still
        // handled normally.
        val refused = fragment.onPermissionResult!!
        val answers = mutableListOf<Boolean>()
        fragment.onPermissionResult = { answers.add(it); refused(it) }
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED)
        // Exactly one answer, false, shows that the denial reached the fragment once.
        assertEquals(listOf(false), answers)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Cleared so nextStartedActivity can only be the intent started by the dialog's button.
        shadowOf(activity).clearNextStartedActivities()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings screen is addressed by a package URI of this app.
        assertEquals("package:" + activity.packageName, settings.dataString)
        assertEquals(RecordViewModel.State.IDLE, fragment.viewModel.state.value)
    }
}
