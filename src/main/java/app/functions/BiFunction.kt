/*
 * Declares a two-argument function type returning R, extending Kotlin's Function marker.
 */
package app.functions

import kotlin.Function

public open interface BiFunction<P1 : Any?, P2 : Any?, R : Any?> : Function<R>  {
  public abstract fun invoke(p1: P1, p2: P2) : R
}
