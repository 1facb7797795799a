package model

/** Two colours of a list tile, as hex strings ("#FFE6B6"). */
data class ColorPair(@JvmField val color: String, @JvmField val color2: String)
