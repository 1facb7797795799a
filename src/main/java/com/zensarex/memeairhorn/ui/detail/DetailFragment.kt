/*
 * Plays one sound with MediaPlayer and animates the screen while it plays. A player is built when
 * the view model's soundSource emits and none exists yet. Listener classes that hold this fragment
 * handle prepare, completion, error, seek-bar and touch events. Starting playback picks one of
 * three bounce animations at random and restarts it through bounceListener, next to a ripple.
 * Pausing detaches that listener to end the loop. Audio focus is requested in onViewReady;
 * onDestroyView abandons it, releases the player and drops the pending ripple task.
 */
package com.zensarex.memeairhorn.ui.detail

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.activity.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.DetailContentBinding
import kotlinx.coroutines.launch
import app.ui.fragment.BindingFragment
import detail.CompletionListener
import detail.DetailObservableDataCollector
import detail.PlayTouchListener
import detail.ErrorListener
import detail.FocusChangeCoroutine
import detail.PreparedListener
import detail.ProgressChangeListener

@AndroidEntryPoint
class DetailFragment : BindingFragment<DetailContentBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_detail

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * This is null until preparePlayer succeeds and again after releasePlayer, so every use goes
     * through a null check.
     */
    var mediaPlayer: MediaPlayer? = null
    lateinit var bounceAnimation: Animation
    lateinit var bounceWidthAnimation: Animation
    lateinit var bounceHeightAnimation: Animation
    /**
     * Assigned only when playback starts, which is why pausePlayback checks isInitialized before
     * using it.
     */
    lateinit var currentAnimation: Animation

    val detailViewModel: DetailViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Uses the main looper so posted tasks can touch views. hideRippleTask is one kept instance,
     * so removeCallbacks can cancel exactly it.
     */
    val handler = Handler(Looper.getMainLooper())
    val hideRippleTask = Runnable { hideRipple() }

    /** Audio focus: a loss pauses the sound unless it loops, a gain plays it again. */
    val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        detailViewModel.viewModelScope.launch { FocusChangeCoroutine(detailViewModel, change == AudioManager.AUDIOFOCUS_GAIN)() }
    }

    // Restarts the current bounce animation each time it ends
    val bounceListener: Animation.AnimationListener = object : Animation.AnimationListener {
        // The loop ends only when pausePlayback sets the listener to null.
        override fun onAnimationEnd(animation: Animation) {
            binding.soundImage.startAnimation(currentAnimation)
        }

        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationStart(animation: Animation) {}
    }

    /**
     * With play true this acts as a toggle: a playing sound pauses, otherwise it starts over. With
     * play false it always pauses.
     */
    fun togglePlayback(play: Boolean) {
        if (play) {
            if (mediaPlayer?.isPlaying == true) {
                pausePlayback()
            } else {
                binding.rippleBackground.visibility = View.VISIBLE
                binding.rippleBackground.startRippleAnimation()
                val animations = arrayOf(bounceAnimation, bounceWidthAnimation, bounceHeightAnimation)
                // random() gives 0, 1 or 2 with equal chance; for example, 1 picks
                // bounceWidthAnimation.
                currentAnimation = animations[(0..2).random()]
                currentAnimation.setAnimationListener(bounceListener)
                binding.soundImage.startAnimation(currentAnimation)
                try {
                    mediaPlayer?.let {
                        // Seeking to 0 makes each start replay from the beginning instead of
                        // resuming after a pause.
                        it.seekTo(0)
                        it.start()
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            pausePlayback()
        }
    }

    fun preparePlayer(source: String) {
        // A second emission while a player exists, or an empty source, does nothing. A new source
        // is ignored until releasePlayer clears the field.
        if (mediaPlayer == null && source.isNotEmpty()) {
            var player: MediaPlayer? = null
            try {
                detailViewModel.updateStateLoading(true)
                player = MediaPlayer()
                player.setAudioAttributes(
                    AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                )
                player.setDataSource(source)
                player.setOnPreparedListener(PreparedListener(this))
                player.setOnCompletionListener(CompletionListener(this))
                player.setOnErrorListener(ErrorListener(this))
                // prepareAsync returns at once; readiness, completion and errors arrive through
                // the listeners set above.
                player.prepareAsync()
                // The player is stored only after setup succeeds, so a throw leaves it null and a
                // later source can try again; the failed player is released and loading ends.
                mediaPlayer = player
            } catch (e: Exception) {
                player?.release()
                detailViewModel.updateStateLoading(false)
            }
        }
    }

    override fun onViewReady() {
        binding.setViewModel(detailViewModel)
        binding.rippleBackground.setupRipple()
        bounceAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.bounce)
        bounceWidthAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.bounce_width)
        bounceHeightAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.bounce_height)
        binding.seekBar.setOnSeekBarChangeListener(ProgressChangeListener(this))
        binding.playButton.setOnTouchListener(PlayTouchListener(this))
        // The same focusListener instance is passed to abandonAudioFocus in onDestroyView, so the
        // request and its release match.
        requireContext().getSystemService(AudioManager::class.java)
            .requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        viewLifecycleOwner.lifecycleScope.launch {
            // Every emission is passed on; preparePlayer's guard decides whether a player is
            // built.
            detailViewModel.soundSource.collect { preparePlayer(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            DetailObservableDataCollector(this@DetailFragment)()
        }
    }

    override fun onDestroyView() {
        // Cancelling first means a queued hideRipple cannot run after the view is gone.
        handler.removeCallbacks(hideRippleTask)
        binding.rippleBackground.clearRipple()
        releasePlayer()
        requireContext().getSystemService(AudioManager::class.java).abandonAudioFocus(focusListener)
        super.onDestroyView()
    }

    /**
     * Stop, reset and release run in that order. Nulling the field lets a later preparePlayer
     * build a new player.
     */
    fun releasePlayer() {
        try {
            if (mediaPlayer != null) {
                // A preparing or failed player cannot stop; it is still reset and released.
                try { mediaPlayer!!.stop() } catch (e: IllegalStateException) {}
                mediaPlayer!!.reset()
                mediaPlayer!!.release()
                mediaPlayer = null
            }
        } catch (e: Exception) {
        }
    }

    /** The ripple goes once the sound has stopped (posted 1 s after a stop or a countdown tick). */
    fun hideRipple() {
        // The `!= true` test also holds when mediaPlayer is null, so with no player the ripple is
        // hidden.
        if (mediaPlayer?.isPlaying != true) {
            binding.rippleBackground.stopRippleAnimation()
            binding.rippleBackground.visibility = View.INVISIBLE
        }
    }

    /**
     * setPlaying(true) on a sound that is already playing pauses it, because it forwards to
     * togglePlayback.
     */
    fun setPlaying(play: Boolean) = togglePlayback(play)

    fun stopPlayback() = pausePlayback()

    /**
     * The views are reset even when there is no player, since the pause call is skipped only for
     * null.
     */
    fun pausePlayback() {
        mediaPlayer?.pause()
        // Before any playback start, reading the unassigned lateinit would throw
        // UninitializedPropertyAccessException.
        if (::currentAnimation.isInitialized) {
            currentAnimation.setAnimationListener(null)
        }
        binding.soundImage.clearAnimation()
        binding.rippleBackground.stopRippleAnimation()
        binding.rippleBackground.visibility = View.INVISIBLE
    }

    override fun onSystemBarsUpdated() {}

    override fun isLightStatusBar(): Boolean = false

    override fun getSystemBarsMode(): Int = 2
}
