/*
 * Wraps a suspend lambda as a FlowCollector, calling it for every emitted value.
 */
package app.viewutils

import kotlinx.coroutines.flow.FlowCollector

class FlowCollectorAdapter<T>(private val collector: suspend (T) -> Unit) :
    FlowCollector<T> {
    override suspend fun emit(value: T) = collector(value)
}
