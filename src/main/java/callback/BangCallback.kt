package callback

import model.Sound

/**
 * What a sound row of a list reports: a tap on the row (onBangClick, which some rows call
 * onBangSelected) and a click on its favourite "bang" (onClick).
 */
interface BangCallback {
    fun onClick(sound: Sound) {}
    fun onBangClick(sound: Sound) {}

    fun onBangSelected(sound: Sound) {
        onBangClick(sound)
    }
}
