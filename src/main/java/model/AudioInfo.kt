package model

/** The audio file open in the editor: its file name, its duration in ms and its path. */
data class AudioInfo(
    @JvmField val name: String = "",
    val duration: Long = 0L,
    val path: String = "",
)
