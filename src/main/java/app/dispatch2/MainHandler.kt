/*
 * Builds the main-thread Handler behind the HandlerContext dispatcher, preferring an asynchronous
 * handler whose messages are not held back by sync barriers. mainDispatcher is created once when
 * the object initializes, and any failure leaves it null instead of throwing.
 */
package app.dispatch2

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandler {

    @Volatile private var choreographer: Choreographer? = null

    private val mainDispatcher: MainDispatcher? =
        runCatching { HandlerContext(createMainHandler(Looper.getMainLooper())) }.getOrNull()

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            // API 28 and later expose Handler.createAsync, which is called here by reflection.
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        }
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType!!)
        } catch (e: NoSuchMethodException) {
            // Without the hidden async constructor a plain handler is used
            return Handler(looper)
        }
        // Passes a null callback and true for async.
        return constructor.newInstance(looper, null, true)
    }


}
