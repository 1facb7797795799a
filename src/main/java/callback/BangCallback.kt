package callback

import model.Sound

/**
 * Told when the favourite "bang" of a sound row is clicked.
 */
interface BangCallback {
    fun onClick(sound: Sound) {}
}
