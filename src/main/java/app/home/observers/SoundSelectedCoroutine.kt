/*
 * Sends the chosen sound's source as a PreviewSound event for preview navigation.
 */
package app.home.observers

import com.zensarex.memeairhorn.ui.home.HomeViewModel
import model.Sound

suspend fun HomeViewModel.onSoundSelected(sound: Sound){
    eventChannel.send(HomeViewModel.PreviewState.PreviewSound(sound.source))
}
