/*
 * Robolectric tests for the editor, DrateNexFragment, opened by tapping the title on My sounds.
 * They cover an MP3 imported through a content provider that serves files the way the system
 * picker does, and a WAV handed back from the recorder through the record_request fragment result.
 * Further tests cover refused names and playback confined to the trim range. Each test first
 * starts the sound server, retrying while the port is busy, then registers PickedFiles under
 * picked.files, launches MainActivity and runs past the splash. Robolectric cannot decode audio,
 * so registerDuration computes each file's duration itself and registers it with
 * ShadowMediaMetadataRetriever before the editor reads it.
 */
package com.zensarex.memeairhorn.ui.edit

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.MotionEvent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import audio.AudioCutter
import com.google.android.exoplayer2.Player
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.tap
import com.zensarex.memeairhorn.ui.activity.MainActivity
import com.zensarex.memeairhorn.ui.create.CreateFragment
import com.zensarex.memeairhorn.ui.record.RecordFragment
import androidx.fragment.app.setFragmentResult
import androidx.databinding.DataBindingUtil
import app.databinding.DetailBinding
import app.databinding.SoundItemBindingImpl
import com.zensarex.memeairhorn.ui.detail.DetailFragment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.Sound
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import soundserver.SoundServer
import java.io.File
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sin

/** The editor from MainActivity: import or receive a sound, trim it, name it and save it as a custom sound. */
@RunWith(RobolectricTestRunner::class)
class EditorTest {

    /** A documents provider like the system picker's: one file under its display name. */
    class PickedFiles : ContentProvider() {
        /**
         * Nothing to set up: every file is read from the picked directory on demand.
         */
        override fun onCreate() = true
        /**
         * Returns one row holding the URI's last path segment as the display name, whatever the
         * projection or selection.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        /**
         * Opens picked/<last segment> read-only, whatever mode is requested.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(picked, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * Reports audio/mpeg for every URI, the icon's included.
         */
        override fun getType(uri: Uri): String = "audio/mpeg"
        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        /**
         * A directory under the JVM's temp dir, created when the class loads. Files written there
         * stay between tests.
         */
        val picked: File = File(System.getProperty("java.io.tmpdir"), "editor-picked").apply { mkdirs() }
    }

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // The server must be up before the activity starts its catalogue sync.
        startServer()
        // Registering the provider before the activity starts means picked.files URIs resolve once
        // results arrive.
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked.files")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Six seconds of virtual time moves past the splash.
        idle(6000)
    }

    @After
    fun tearDown() {
        // Stopped after each test, because setUp starts it again.
        SoundServer.stop()
    }

    /** The port is shared with other test runs on this machine: waits for it a while. */
    private fun startServer() {
        // Retries every 500 ms for up to 120 seconds, then rethrows the last BindException.
        val end = System.currentTimeMillis() + 120_000
        while (true) {
            try {
                SoundServer.start()
                return
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(500)
            }
        }
    }

    /**
     * By default advances the main looper by 50 ms of virtual time.
     */
    private fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Runs the looper with real sleeps until the condition holds or 10 seconds pass, then idles
     * once more. On timeout it does not fail.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        idle()
    }

    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    /**
     * The cast throws unless the editor is the current primary fragment.
     */
    private fun editor() = navHost().childFragmentManager.primaryNavigationFragment as DrateNexFragment

    private fun mySounds() = navHost().childFragmentManager.primaryNavigationFragment as CreateFragment

    /** My sounds from the bottom navigation, then its title opens the editor. */
    private fun openEditor(): DrateNexFragment {
        // Bottom navigation to My sounds; its title then opens the editor.
        activity.findViewById<View>(R.id.nav_sound_detail).performClick()
        idle()
        tap(mySounds().binding.titleText)
        // R.id.action_recorder is the editor's destination id.
        idleUntil { navHost().navController.currentDestination?.id == R.id.action_recorder }
        return editor()
    }

    /** What the platform reports of a file Robolectric cannot decode: its duration from its frames. */
    private fun registerDuration(path: String, of: File = File(path)) {
        // Both the duration and the key are computed before the app first reads the file.
        val millis = durationOf(AudioCutter.open(of.path), of)
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, millis.toString())
    }

    /**
     * For a WAV it assumes a 44-byte header and 16-bit mono: wav(2) gives 176 400 data bytes, 88
     * 200 samples and 88 200 * 1000 / 44 100 = 2000 ms.
     */
    private fun durationOf(cutter: AudioCutter, file: File): Long = if (isWav(file)) {
        (file.length() - 44) / 2 * 1000 / cutter.sampleRate
    } else {
        // Counts one MP3 frame per frameLevels entry. Following MPEG audio, a frame holds 1152
        // samples at 32 kHz and above and 576 below. For example, 100 frames at 44 100 Hz give 100
        // * 1152 * 1000 / 44 100 = 2612 ms.
        cutter.frameLevels.size * (if (cutter.sampleRate >= 32000) 1152L else 576L) * 1000 / cutter.sampleRate
    }

    /**
     * Judges by content, not extension. copyOf pads a shorter file with zeros, and that never
     * matches.
     */
    private fun isWav(file: File) = String(file.readBytes().copyOf(4)) == "RIFF"

    /** A 440 Hz tone of that many seconds: 16-bit mono PCM at 44.1 kHz in a WAV file. */
    private fun wav(seconds: Int): ByteArray {
        val rate = 44100
        // Two bytes per sample, little-endian as WAV requires.
        val samples = ByteBuffer.allocate(rate * seconds * 2).order(ByteOrder.LITTLE_ENDIAN)
        // A sine of amplitude 8000, inside the 16-bit range.
        for (i in 0 until rate * seconds) samples.putShort((sin(i * 2 * Math.PI * 440 / rate) * 8000).toInt().toShort())
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            // The RIFF size counts everything after its own field: 36 header bytes plus the data.
            // For wav(2) that is 36 + 176 400.
            put("RIFF".toByteArray()).putInt(36 + samples.capacity()).put("WAVE".toByteArray())
            // The fmt chunk: size 16, format 1 (PCM), 1 channel, sample rate, byte rate rate * 2,
            // block align 2, and 16 bits per sample.
            put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
            put("data".toByteArray()).putInt(samples.capacity())
        }
        // The result is the 44-byte header followed by the samples. wav(2) is 176 444 bytes long.
        return header.array() + samples.array()
    }

    /** Drags a thumb sideways to x. */
    private fun drag(thumb: View, x: Float) {
        // The gesture starts at the thumb's current x in its parent, with fixed event times 0, 10
        // and 20 and y fixed at 10.
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, thumb.x, 10f, 0))
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 10f, 0))
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, 10f, 0))
    }

    /** Keeps the middle half of the waveform with the thumbs, then names the sound and saves it. */
    private fun trimNameAndSave(fragment: DrateNexFragment, name: String): Sound {
        val binding = fragment.binding as app.databinding.DrateNexBindingImpl
        val waveform = binding.waveformSeekBar
        // The thumbs must be laid out and playback stopped before dragging.
        idleUntil { binding.startThumb.width > 0 && !fragment.viewModel.playing.value }
        // The end thumb goes 7 dp past the three-quarter point of the waveform.
        drag(binding.endThumb, waveform.left + waveform.width * 0.75f + 7f * activity.resources.displayMetrics.density)
        // The start thumb goes one thumb width before the quarter point.
        drag(binding.startThumb, waveform.left + waveform.width * 0.25f - binding.startThumb.width)
        binding.edtName.setText(name)
        // In the editor, centerStopBtn is the save action.
        binding.centerStopBtn.performClick()
        val dao = fragment.viewModel.repository.soundDao
        // Saving runs off the main thread, so this polls the DAO until a row with the name exists.
        idleUntil { runBlocking { dao.getSoundsByName(name).first() } != null }
        return runBlocking { dao.getSoundsByName(name).first()!! }
    }

    @Test
    fun anImportedMp3IsTrimmedNamedAndSavedAsACustomSound() {
        // an MP3 of the catalogue, downloaded, as the picker hands it over
        val file = File(picked, "boing.mp3")
        // Fetches a catalogue MP3 from the running sound server into the picked directory.
        file.writeBytes(URL("http://127.0.0.1:9998/files/cartoon/boing.mp3").readBytes())
        val fragment = openEditor()
        val binding = fragment.binding as app.databinding.DrateNexBindingImpl
        // Registers the duration under the cache copy's path, which is the path the editor reads,
        // but measures the picked original of the same length.
        registerDuration(File(activity.cacheDir, "boing.mp3").path, file)

        tap(binding.importBtn)
        idle()
        // Takes the intent the import button started for a result.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        assertEquals("audio/mpeg", request.type)
        // Delivers a content URI served by PickedFiles, just as the picker would.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked.files/boing.mp3")))
        idleUntil { fragment.viewModel.audio.value.duration > 0 }
        assertEquals("boing.mp3", binding.soundNameTv.text.toString())
        assertEquals(View.VISIBLE, binding.soundInfoContainer.visibility)
        // the copy in the cache is what the player loads
        val copy = File(activity.cacheDir, "boing.mp3")
        assertEquals(file.length(), copy.length())
        // The ExoPlayer's current item points at the cache copy.
        assertEquals(copy.path, fragment.exoUtils.player!!.currentMediaItem!!.localConfiguration!!.uri.path)
        // Kept as the reference that the trim range is checked against.
        val duration = fragment.viewModel.audio.value.duration

        // an icon from the gallery
        File(picked, "icon.png").writeBytes(URL("http://127.0.0.1:9998/files/cartoon/icon.png").readBytes())
        tap(binding.soundIconContainer)
        idle()
        val iconRequest = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("image/*", iconRequest.type)
        shadowOf(activity).receiveResult(iconRequest, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked.files/icon.png")))
        idle()
        // After the icon is picked, its URI is the value the view model's error holds.
        assertEquals(Uri.parse("content://picked.files/icon.png"), fragment.viewModel.error.value)

        val sound = trimNameAndSave(fragment, "My boing")
        val (start, end) = fragment.viewModel.trimRange.value
        // The tolerance is 5 % of the duration. For a 1000 ms sound, start must fall within 250 ±
        // 50 ms.
        assertEquals(duration / 4.0, start.toDouble(), duration / 20.0)
        assertEquals(duration * 3 / 4.0, end.toDouble(), duration / 20.0)
        assertTrue(sound.isCustom)
        // The saved image file has the same length as the picked icon.
        assertEquals(File(picked, "icon.png").length(), File(sound.image!!).length())
        // the cut keeps the MP3 frames of the range: its length is the range's, within a frame or two
        val cut = File(sound.source)
        // The cut is written into a directory named Sound.
        assertEquals("Sound", cut.parentFile!!.name)
        val cutDuration = durationOf(AudioCutter.open(cut.path), cut)
        // At 44.1 kHz one MP3 frame lasts about 26 ms (1152 samples), so 80 ms allows roughly
        // three frames of difference.
        assertTrue("cut $cutDuration ms for ${end - start} ms", abs(cutDuration - (end - start)) <= 80)
        // The cut must be shorter than the source.
        assertTrue(cut.length() < file.length())
        // saved, the editor closes onto My sounds, which lists the new sound
        idleUntil { navHost().navController.currentDestination?.id == R.id.nav_sound_detail }
        val list = mySounds().adapter
        idleUntil { list.currentList.any { it.name == "My boing" } }
        assertTrue(list.currentList.any { it.name == "My boing" && it.isCustom && it.source == cut.path })

        // a tap on it in My sounds opens the player, which plays it. Frames move the clock only when the test does:
        // otherwise each frame of the endless ripple moves it on, and one idle runs the sound to its end (the "pause")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cut.path), ShadowMediaPlayer.MediaInfo(cutDuration.toInt(), 0))
        // Paused frames stop the endless ripple from advancing the clock.
        ShadowChoreographer.setPaused(true)
        // Lays the list out so that it creates row views.
        val rows = mySounds().binding.rvSounds.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        // The row is found by its position in currentList, which assumes that position's child is
        // laid out.
        tap(DataBindingUtil.getBinding<SoundItemBindingImpl>(rows.getChildAt(list.currentList.indexOfFirst { it.name == "My boing" }))!!.rootLayout)
        idleUntil { (navHost().childFragmentManager.primaryNavigationFragment as? DetailFragment)?.mediaPlayer?.isPlaying == true }
        // Runs 100 ms more, so the player's views show the started state.
        idle(100)
        val player = navHost().childFragmentManager.primaryNavigationFragment as DetailFragment
        assertEquals("My boing", (player.binding as DetailBinding).nameText.text.toString())
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.mediaPlayer).state)
    }

    @Test
    fun aRecordedWavComesBackFromTheRecorderAndIsCutTheSameWay() {
        // as the recorder writes it into the cache
        val rate = 44100
        // The name ends in .mp3 but the content is WAV, so every check here goes by the bytes.
        val recorded = File(activity.cacheDir, "recorded.mp3")
        recorded.writeBytes(wav(2))
        registerDuration(recorded.path)
        val fragment = openEditor()

        // the recorder opens from the editor, and hands its file back as its "next" does
        tap((fragment.binding as app.databinding.DrateNexBindingImpl).confirmBtn)
        idleUntil { navHost().navController.currentDestination?.id == R.id.createFragment }
        val recorder = navHost().childFragmentManager.primaryNavigationFragment as RecordFragment
        // Publishes the recorded path under the key and field the editor listens for.
        recorder.setFragmentResult("record_request", Bundle().apply { putString("record_result", recorded.path) })
        recorder.handleDeepLink(R.id.createFragment)
        // Waits until the editor has read the file's duration.
        idleUntil { fragment.viewModel.audio.value.duration > 0 }
        // The editor's destination is current again after the recorder hands back.
        assertEquals(R.id.action_recorder, navHost().navController.currentDestination?.id)
        assertEquals(recorded.path, fragment.viewModel.path.value)

        val sound = trimNameAndSave(fragment, "My tone")
        val (start, end) = fragment.viewModel.trimRange.value
        // whole blocks of 1024 samples, rounded from the range's ends
        val blocks = (end / 1000.0 * rate / 1024).roundToInt() - (start / 1000.0 * rate / 1024).roundToInt()
        val cut = File(sound.source)
        // A WAV source stays a WAV after the cut.
        assertTrue(isWav(cut))
        assertEquals(44L + blocks * 1024 * 2, cut.length())
    }

    @Test
    fun aBadNameAndAnExistingNameAreRefused() {
        val fragment = openEditor()
        val binding = fragment.binding as app.databinding.DrateNexBindingImpl
        // A name like this one is refused with the invalid-name toast.
        binding.edtName.setText("-no good!")
        binding.centerStopBtn.performClick()
        idle()
        assertEquals(activity.getString(R.string.invalid_sound_name), ShadowToast.getTextOfLatestToast())

        // Inserted directly, so the next save meets an existing name.
        runBlocking { fragment.viewModel.repository.soundDao.insertSound(Sound(name = "Taken", source = "/taken.mp3", isCustom = true)) }
        binding.edtName.setText("Taken")
        binding.centerStopBtn.performClick()
        // The existence check answers asynchronously, so this polls the latest toast.
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.sound_name_exists) }
        assertEquals(activity.getString(R.string.sound_name_exists), ShadowToast.getTextOfLatestToast())

        // back leaves the editor for My sounds
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { navHost().navController.currentDestination?.id == R.id.nav_sound_detail }
        assertEquals(R.id.nav_sound_detail, navHost().navController.currentDestination?.id)
    }

    @Test
    fun playPauseAndLoopStayInsideTheRange() {
        val fragment = openEditor()
        val binding = fragment.binding as app.databinding.DrateNexBindingImpl
        val recorded = File(activity.cacheDir, "tone.mp3")
        recorded.writeBytes(wav(2))
        registerDuration(recorded.path)
        // Posts the result straight to the editor's fragment manager, without opening the
        // recorder.
        fragment.parentFragmentManager.setFragmentResult("record_request", Bundle().apply { putString("record_result", recorded.path) })
        // Waits for the duration, for playback to stop and for the thumbs to be laid out.
        idleUntil { fragment.viewModel.audio.value.duration > 0 && !fragment.viewModel.playing.value && binding.startThumb.width > 0 }
        // Only the start thumb moves, so start becomes greater than 0 while end stays at the full
        // length.
        drag(binding.startThumb, binding.waveformSeekBar.left + binding.waveformSeekBar.width * 0.25f - binding.startThumb.width)
        val (start, end) = fragment.viewModel.trimRange.value
        assertTrue(start > 0)
        val player = fragment.exoUtils.player!!
        // Collects the target positions of every seek the player performs.
        val seeks = mutableListOf<Long>()
        player.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                // Only discontinuities caused by a seek are recorded.
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks.add(new.positionMs)
            }
        })

        tap(binding.multipleStopPlayContainer)
        // Waits for the view model's exporting flag to turn true after the tap.
        idleUntil { fragment.viewModel.exporting.value }
        assertTrue(player.playWhenReady)
        // Starting playback seeks exactly once, to the start of the range.
        assertEquals(listOf(start), seeks)
        // at the end of the range playback stops...
        runBlocking { fragment.viewModel.updatePlaybackPosition(end) }
        idle()
        assertFalse(player.playWhenReady)
        // ...or, looping, goes back to the start of the range
        binding.centerPlayBtn.performClick()
        tap(binding.multipleStopPlayContainer)
        idleUntil { player.playWhenReady }
        // Clears the seek list, so only the seek caused by reaching the end is counted.
        seeks.clear()
        runBlocking { fragment.viewModel.updatePlaybackPosition(end) }
        idle()
        assertTrue(player.playWhenReady)
        // The loop seeks exactly once, back to the start of the range, and playback continues.
        assertEquals(listOf(start), seeks)
    }
}
