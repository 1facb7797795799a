/*
 * Robolectric tests for DetailFragment's player. Each test reaches it by navigating MainActivity
 * to action_detail_to_main, passing a synced catalogue sound's source as detail_sound. openPlayer
 * registers 5-second media info for that source with ShadowMediaPlayer and pauses the
 * choreographer, so frames advance only when the test moves the looper. It then waits for the
 * fragment's MediaPlayer to play. The tests drive the view through the binding and check player
 * state, audio focus, looping, the timer, the volume bar, favourite persistence, and release on
 * close. The navController, fragment, binding and player getters look the current fragment up on
 * every access, so they follow navigation. The last test swaps in a shadow whose stop throws while
 * preparing.
 */
package com.zensarex.memeairhorn.ui.detail

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.databinding.DetailBinding
import com.appsflyer.AppsFlyerLib
import com.zensarex.memeairhorn.App
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.tap
import com.zensarex.memeairhorn.StartTest.Companion.idleUntil
import com.zensarex.memeairhorn.ui.activity.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.Sound
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import resource.Resource
import soundserver.SoundServer
import java.time.Duration

/** The player, opened from MainActivity for a sound of the synced catalogue. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    /**
     * The server is shared by every test of the class and started once.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            SoundServer.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            SoundServer.stop()
        }

        /**
         * This is the duration in milliseconds that ShadowMediaPlayer reports for the sound.
         * Idling for DURATION + 100 ms carries playback past its end.
         */
        const val DURATION = 5000
    }

    /**
     * Assigned fresh by openPlayer in each test.
     */
    private lateinit var activity: MainActivity
    /**
     * The catalogue sound that the player opens, used to look it up again in the database.
     */
    private lateinit var sound: Sound

    /**
     * Looked up on every access, so after navigating away it reflects the new state.
     */
    private val navController get() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

    private val fragment get() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as DetailFragment

    /**
     * Both conditions must hold: the destination id alone does not show that DetailFragment is
     * already the primary fragment.
     */
    private fun opened() = navController.currentDestination?.id == R.id.action_detail_to_main &&
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment is DetailFragment

    /**
     * Casts the fragment's binding to the generated DetailBinding to reach its views.
     */
    private val binding get() = fragment.binding as DetailBinding

    /**
     * The shadow of whichever MediaPlayer the current fragment holds.
     */
    private val player get() = shadowOf(fragment.mediaPlayer)

    /**
     * Starts the app, waits for the catalogue sync, then opens the player with the sound's source as detail_sound;
     * a negative preparation delay leaves the player preparing.
     */
    private fun openPlayer(preparationDelay: Int = 0) {
        // Each call builds a new activity, so every test starts from the splash.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
        // Waits until the catalogue has loaded into the view model as a Resource.Success.
        idleUntil { activity.viewModel.listSound.value is Resource.Success }
        // first throws NoSuchElementException if the catalogue has no sound named "Air Horns 1".
        sound = activity.viewModel.listSound.value!!.data!!.first { it.name == "Air Horns 1" }
        // Media info must be registered before the fragment sets the data source. With a delay of
        // -1, preparation never completes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.source), ShadowMediaPlayer.MediaInfo(DURATION, preparationDelay))
        // Frames (and the animations' clock) move on only when the test moves the clock.
        ShadowChoreographer.setPaused(true)
        navController.navigate(R.id.action_detail_to_main, bundleOf("detail_sound" to sound.source))
        // Normally waits until the sound plays. With a negative delay it only waits for a player
        // to exist, since it stays preparing.
        idleUntil { opened() && fragment.mediaPlayer?.let { it.isPlaying || preparationDelay < 0 } == true }
        // Runs a few frames so that the bindings show the playing state.
        frame()
    }

    /** A few frames: the bindings show what changed. */
    private fun frame() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30)) }

    /**
     * Reads the stored row through the application component's repository. first() takes the
     * current value, and the !! fails when no row exists.
     */
    private fun storedSound(): Sound = runBlocking {
        (activity.application as App).component.soundRepositoryProvider.get().soundDao.getSoundsByName(sound.name).first()!!
    }

    /**
     * Sends one event at the given x, at mid-height of the view.
     */
    private fun touch(view: View, action: Int, x: Float = 1f) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.height / 2f, 0))
    }

    @Test
    fun preparesAndPlaysTheSoundThenATouchPausesIt() {
        openPlayer()
        assertEquals(sound.name, binding.nameText.text.toString())
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        assertEquals(View.VISIBLE, binding.rippleBackground.visibility)
        assertNotNull(binding.soundImage.animation)
        // The frame layout stays hidden while the sound plays.
        assertEquals(View.GONE, binding.frameLayout.visibility)

        // A single ACTION_DOWN is enough to toggle playback, because the button acts on the touch
        // itself.
        touch(binding.playButton, MotionEvent.ACTION_DOWN)
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.state)
        assertEquals(View.INVISIBLE, binding.rippleBackground.visibility)
        assertNull(binding.soundImage.animation)

        touch(binding.playButton, MotionEvent.ACTION_DOWN)
        // A second touch resumes playback.
        assertTrue(fragment.mediaPlayer!!.isPlaying)
    }

    @Test
    fun losingAudioFocusPausesTheSoundUnlessItLoopsAndRegainingItPlaysAgain() {
        openPlayer()
        // The listener from the app's last audio-focus request stands in for the system's focus
        // callbacks.
        val focus = shadowOf(activity.getSystemService(AudioManager::class.java)).lastAudioFocusRequest.listener
        // A focus loss pauses the sound. The idleUntil allows for the handling being posted to the
        // looper.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        idleUntil { !fragment.mediaPlayer!!.isPlaying }
        assertFalse(fragment.mediaPlayer!!.isPlaying)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        idleUntil { fragment.mediaPlayer!!.isPlaying }
        assertTrue(fragment.mediaPlayer!!.isPlaying)

        // Turns looping on. From now on, a focus loss must leave the sound playing.
        binding.loopIcon.performClick()
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.mediaPlayer!!.isPlaying)
    }

    @Test
    fun withLoopOnTheSoundPlaysAgainWhenItEnds() {
        openPlayer()
        binding.loopIcon.performClick()
        // The loop flag lives in the view model's uiState.
        assertTrue(fragment.detailViewModel.uiState.value.loop)
        // With loop on, the sound is still playing after running past its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION + 100L))
        assertTrue(fragment.mediaPlayer!!.isPlaying)

        // rowButton turns looping back off, as the assertion on loop shows.
        binding.rowButton.performClick()
        assertFalse(fragment.detailViewModel.uiState.value.loop)
        // Without loop, the sound is stopped once its end has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION + 100L))
        assertFalse(fragment.mediaPlayer!!.isPlaying)
    }

    @Test
    fun theTimerStopsTheSoundCountsDownThenPlaysItAgain() {
        openPlayer()
        // The timer button opens the option list, shown in binding.toolbar.root.
        binding.timerButton.performClick()
        frame()
        val list = binding.toolbar.root
        assertEquals(View.VISIBLE, list.visibility)
        (list as android.view.ViewGroup).getChildAt(1).performClick()
        frame()
        assertEquals(View.GONE, list.visibility)
        assertEquals("15 s", binding.timerButton.text.toString())
        // While the timer counts down the sound is stopped, and the elapsed text starts at 00:15.
        assertFalse(fragment.mediaPlayer!!.isPlaying)
        assertEquals("00:15", binding.elapsedText.text.toString())

        // 5.1 seconds later the countdown reads 00:10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100))
        assertEquals("00:10", binding.elapsedText.text.toString())
        assertFalse(fragment.mediaPlayer!!.isPlaying)

        // A further 12 seconds, 17.1 in total, runs past 15. The timer resets to Off, hides its
        // countdown and plays the sound again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        assertEquals("Off", binding.timerButton.text.toString())
        assertEquals(View.GONE, binding.elapsedText.visibility)
        assertTrue(fragment.mediaPlayer!!.isPlaying)
    }

    @Test
    fun theVolumeBarSetsTheSystemMusicVolume() {
        openPlayer()
        val bar = binding.volumeSeekBar
        // Pressing at the right edge sets progress 100. That maps to the stream's maximum, the
        // high icon tag and the text "100".
        touch(bar, MotionEvent.ACTION_DOWN, bar.width - 1f)
        touch(bar, MotionEvent.ACTION_UP, bar.width - 1f)
        frame()
        assertEquals(100, bar.progress)
        assertEquals(activity.maxVolume, activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(R.drawable.ic_volume_high, bar.tag)
        assertEquals("100", binding.volumeText.text.toString())

        // Pressing at the left edge sets the stream volume to 0 and switches the icon tag to low.
        touch(bar, MotionEvent.ACTION_DOWN, 1f)
        touch(bar, MotionEvent.ACTION_UP, 1f)
        frame()
        assertEquals(0, activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(R.drawable.ic_volume_low, bar.tag)
    }

    @Test
    fun theFavouriteToggleIsSavedToTheDatabase() {
        openPlayer()
        // A freshly synced sound starts out as not a favourite.
        assertFalse(storedSound().isFavorite)
        // tap is used because the widget responds to touch, not to performClick.
        tap(binding.solvaVik)
        idleUntil { storedSound().isFavorite }
        assertTrue(storedSound().isFavorite)

        // Waits until the view model sees the favourite, so the second tap toggles from the
        // updated state.
        idleUntil { fragment.detailViewModel.soundState.value.isFavorite }
        frame()
        tap(binding.solvaVik)
        idleUntil { !storedSound().isFavorite }
        assertFalse(storedSound().isFavorite)
    }

    @Test
    fun closingReleasesThePlayerShowsAnInterstitialAndGoesBack() {
        openPlayer()
        // The third interstitial attempt shows one (MAX, preloaded by the splash).
        activity.getSharedPreferences("ads", Context.MODE_PRIVATE).edit().putInt("interstitial_attempts", 2).commit()
        // Clears logged events, so only an interstitial shown by this close counts.
        AppsFlyerLib.loggedEvents.clear()
        // Keeps the player fragment itself, because the fragment getter follows navigation away
        // from it.
        val player = fragment
        // The sound icon closes the player.
        binding.soundIcon.performClick()
        idleUntil { navController.currentDestination?.id != R.id.action_detail_to_main }
        // After close the fragment has released its MediaPlayer and cleared the field.
        assertNull(player.mediaPlayer)
        assertTrue(AppsFlyerLib.loggedEvents.any { it.first == "af_inters_api_displayed" })
        assertEquals(R.id.memeFragment, navController.currentDestination?.id)
    }

    /** A device's player: stop() throws IllegalStateException while it prepares. */
    @Implements(MediaPlayer::class)
    class DeviceMediaPlayer : ShadowMediaPlayer() {
        /**
         * Throws while the player is in PREPARING; in every other state it behaves as the normal
         * shadow does.
         */
        @Implementation
        override fun _stop() = if (state == State.PREPARING) throw IllegalStateException() else super._stop()
    }

    @Test
    @Config(shadows = [DeviceMediaPlayer::class])
    fun closingWhileTheSoundStillLoadsReleasesThePlayer() {
        // A negative delay keeps the player preparing, which is the state where this shadow's stop
        // throws.
        openPlayer(preparationDelay = -1)
        // Held so its final state can still be checked after the fragment has dropped it.
        val mediaPlayer = fragment.mediaPlayer!!
        val player = fragment
        // Leaves the player while the sound is still preparing.
        navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(player.mediaPlayer)
        // ShadowMediaPlayer moves to END on release, so the player was released despite the
        // throwing stop.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).state)
    }
}
