/*
 * Sends an Empty event, which the fragment answers with a possible interstitial.
 */
package app.home.observers

import com.zensarex.memeairhorn.ui.home.HomeViewModel

suspend fun HomeViewModel.onBack(){
    eventChannel.send(HomeViewModel.PreviewState.Empty)
}
