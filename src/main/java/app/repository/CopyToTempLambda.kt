/*
 * Flow body that copies a content Uri into the app's cache directory through
 * EditRepository.copyUriToFile and emits the copy's absolute path. A null uri emits an empty
 * string, and so does a failed copy, because copyUriToFile returns an empty string on any
 * exception.
 */
package app.repository

import android.app.Application
import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

/** Copies uri into the cache directory and emits the copy's path (see CopyToTempLambda). */
suspend fun EditRepository.copyToTempLambda(
    uri: Uri?,
    repository: EditRepository,
    application: Application,
    collector: FlowCollector<String>,
) = CopyToTempLambda(uri, repository, application).invoke(collector)

internal class CopyToTempLambda(
    private val uri: Uri?,
    private val repository: EditRepository,
    private val application: Application,
) : suspend (FlowCollector<String>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String>) {
        val path = if (uri != null) {
            repository.copyUriToFile(
                application,
                uri,
                application.cacheDir
            )
        } else {
            ""
        }
        // Exactly one value is emitted per collection.
        collector.emit(path)
    }

}
