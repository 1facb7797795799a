package app.functions

import core.Function
import scope.ReceiverScope

public open interface TriFunction<P1 : Any?, P2 : Any?, P3 : Any?, R : Any?> : Function<R> {
  /**
   * Takes the receiver scope and two untyped arguments, so callers must cast.
   */
  public abstract fun invoke(receiver: ReceiverScope, p1: Any?, p2: Any?) : Any?
}
