/*
 * Copies the picked media URI to a temporary file on the IO dispatcher. For each path that copy
 * produces, it stores the path as the current path and asks the UI to extract audio from it.
 */
package dratenex.coroutines

import android.net.Uri
import app.repository.copyToTempLambda
import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal suspend fun mediaPickedCoroutine(viewModel: DrateNexViewModel, uri: Uri) {
    val repository = viewModel.repository
    val androidContext = viewModel.application

    flow {
        // copyToTempLambda is handed this flow's collector, so any path it emits reaches emit
        // below, while flowOn keeps the copying work on IO.
        repository.copyToTempLambda(uri, repository, androidContext, this@flow)
    }.flowOn(Dispatchers.IO).collect(object : FlowCollector<String> {
        override suspend fun emit(value: kotlin.String) {
            viewModel.pathState.value = value

            viewModel.eventChannel.send(DrateNexViewModel.UiEvent.ExtractAudio(path = value))
        }
    })
}
