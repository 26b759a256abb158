package app.kotlin.check

/**
 * A kotlin.collections.Iterator for an array.
 */
fun <T> iteratorOf(array: Array<T>): Iterator<T> = ArrayIterator(array)
