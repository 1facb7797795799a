package dratenex.coroutines

import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel

suspend fun onChangeAvatar(model: DrateNexViewModel) {
    model.eventChannel.send(DrateNexViewModel.UiEvent.Stop)
}
