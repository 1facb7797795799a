package engine

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

/** The player engine is ExoPlayer; the names the code uses for its classes. */
typealias PlaybackEngine = ExoPlayer

typealias EngineBuilder = ExoPlayer.Builder

typealias PlayableMedia = MediaItem

/** What the player reports when it moves to another media item. */
typealias MediaEvent = MediaItem
