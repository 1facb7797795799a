/*
 * Three type parameters are declared, but invoke takes a CoroutineScope receiver and two untyped
 * arguments, returning Any?.
 */
package app.functions

import kotlin.Function
import kotlinx.coroutines.CoroutineScope

public open interface TriFunction<P1 : Any?, P2 : Any?, P3 : Any?, R : Any?> : Function<R> {
  public abstract fun invoke(receiver: CoroutineScope, p1: Any?, p2: Any?) : Any?
}
