package base

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel

/**
 * The base of the view models that need the application context.
 */
open class BaseAndroidViewModel(application: Application) : AndroidViewModel(application) {
    val context: Context
        get() = getApplication()
}
