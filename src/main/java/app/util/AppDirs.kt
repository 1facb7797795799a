package app.util

import android.content.Context
import java.io.File

object AppDirs {
    /** The app's directory `name` on external storage (internal when there is none), created if missing. */
    @JvmStatic
    fun getDir(context: Context, name: String): File =
        File(context.getExternalFilesDir(null) ?: context.filesDir, name).apply { mkdirs() }
}
