/*
 * Checks the sound name against a pattern and rejects names the repository already has. It then
 * cuts the trimmed range of the current audio into a new mp3 under the Sound directory and saves
 * it through the repository. Each outcome ends with a single UI event: a message for an invalid
 * name, an existing name or a failed cut, or Dismiss on success. playingState stays true while the
 * cut and save run.
 */
package dratenex.coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.net.Uri
import audio.AudioCutter
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel
import app.util.AppDirs
import timber.log.Timber
import java.io.File
import java.util.UUID
import java.util.regex.Pattern

internal suspend fun saveSoundCoroutine(viewModel: DrateNexViewModel) {
    var isValid = false

    if (!viewModel.nameState.value.isNullOrEmpty()) {
        // The name must start with a letter, digit or dot, and may go on with those characters
        // plus hyphens and spaces.
        val namePattern = Pattern.compile("^[a-zA-Z0-9.]+[a-zA-Z0-9.\\- ]*$")

        var collapsedName = ""

        // Splitting on single spaces and dropping blank pieces collapses runs of spaces, so "a  b"
        // becomes "a b " before the trim. Only this collapsed form is matched against the pattern.
        for (word in viewModel.nameState.value.split(" ")) {
            if (word.trim().isNotEmpty()) {
                collapsedName += "$word "
            }
        }

        isValid = namePattern.matcher(collapsedName.trim()).matches()
    }

    if (!isValid) {
        viewModel.eventChannel.send(DrateNexViewModel.UiEvent.ShowMessage(R.string.invalid_sound_name))

        return
    } else {
        val isSoundExist = viewModel.repository.checkSoundExist(viewModel.nameState.value)

        if (isSoundExist) {
            viewModel.eventChannel.send(DrateNexViewModel.UiEvent.ShowMessage(R.string.sound_name_exists))

            return
        } else {
            viewModel.playingState.value = true

            val context = viewModel.application

            val path = viewModel.pathState.value

            val trim = viewModel.trimRangeState.value

            val soundDir = AppDirs.getDir(context, "Sound")

            var tempPath = "${soundDir.absolutePath}${File.separator}${UUID.randomUUID()}.mp3"

            try {
                val ad = AudioCutter.open(path)

                val rate = ad.sampleRate.toDouble()

                // Trim bounds are in milliseconds; convert them to frame indices of 1024 samples
                val startId = (((trim.first.toDouble() / 1000.0 * 1.0) * rate / 1024.0) + 0.5).toInt()

                // Example: at a sample rate of 44100, a trim end of 1000 gives 1000 / 1000 * 44100
                // / 1024 ≈ 43.07, and adding 0.5 before toInt gives 43.
                val endId = (((trim.second.toDouble() / 1000.0 * 1.0) * rate / 1024.0) + 0.5).toInt()

                // The third argument is passed as a length, endId minus startId, rather than as
                // the end index.
                ad.cut(File(tempPath), startId, endId - startId)
            } catch (e2: Exception) {
                val message = e2.toString()

                Timber.tag("Jdoe").e(message)

                // An empty tempPath marks the failure for the check below.
                tempPath = ""
            }

            if (tempPath.isEmpty()) {
                viewModel.playingState.value = false

                viewModel.eventChannel.send(DrateNexViewModel.UiEvent.ShowMessage(R.string.save_sound_failed))
            } else {
                viewModel.repository.saveSound(context, viewModel.nameState.value.trim(), viewModel.errorState.value as Uri?, tempPath)

                viewModel.playingState.value = false

                viewModel.eventChannel.send(DrateNexViewModel.UiEvent.Dismiss)
            }
        }
    }
}

/**
 * The binding's save button launches saveSoundCoroutine through this.
 * The binding passes a null completion.
 */
class SaveSoundCoroutine(
    private val viewModel: DrateNexViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveSoundCoroutine(viewModel)
}
