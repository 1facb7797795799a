/*
 * Static wrapper that stores a possibly null binder in a Bundle under the given key.
 */
package app.locale

import android.os.Bundle
import android.os.IBinder

object BundleBinders {
    @JvmStatic
    fun putBinder(bundle: Bundle, key: String, binder: IBinder?) {
        bundle.putBinder(key, binder)
    }
}
