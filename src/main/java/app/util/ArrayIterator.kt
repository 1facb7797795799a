/*
 * Walks an array by a public, mutable index; reading past the end throws NoSuchElementException.
 */
package app.util

class ArrayIterator<out T>(val array: Array<out T>) : Iterator<T> {
    var position = 0

    override fun hasNext(): Boolean {
        return position < array.size
    }

    override fun next(): T {
        try {
            val result = array[position++]
            return result
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so that a failed call leaves position unchanged.
            position--
            throw NoSuchElementException(e.message)
        }
    }
}
