/*
 * Coroutine exception handler that, on API 26 and 27 only, passes a coroutine's exception to the
 * thread's uncaught-exception pre-handler. The pre-handler getter on Thread is looked up by
 * reflection on first use and the result is cached in _preHandler. Later calls reuse that cached
 * result.
 */
package app.dispatch2

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class MainExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    /**
     * Holds this until the first lookup, then the found Method, or null if it was not found.
     */
    @Volatile private var _preHandler: Any? = this

    // On API 26-27 the exception is also passed to the platform's uncaught-exception pre-handler
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT !in 26..27) return
        var ph = _preHandler
        if (ph !== this) {
            (ph as? Method)?.invoke(null)?.let {
                (it as? Thread.UncaughtExceptionHandler)?.uncaughtException(Thread.currentThread(), exception)
            }
            return
        }
        // Kept only if public and static, since it is invoked with a null receiver.
        ph = try {
            Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").let { m ->
                if (Modifier.isPublic(m.modifiers) && Modifier.isStatic(m.modifiers)) m else null
            }
        } catch (_: Throwable) { null }
        _preHandler = ph
        (ph as? Method)?.invoke(null)?.let {
            (it as? Thread.UncaughtExceptionHandler)?.uncaughtException(Thread.currentThread(), exception)
        }
    }

}
