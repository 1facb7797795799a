/*
 * Marker type for six-parameter functions; it declares no invoke method of its own.
 */
package app.functions

import kotlin.Function

public open interface SixArgFunction<P1 : Any?, P2 : Any?, P3 : Any?, P4 : Any?, P5 : Any?, P6 : Any?, R : Any?> : Function<R>
