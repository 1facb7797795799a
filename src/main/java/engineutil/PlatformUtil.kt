package engineutil

/** ExoPlayer's platform helpers (SDK_INT, constrainValue...). */
typealias PlatformUtil = com.google.android.exoplayer2.util.Util
