/*
 * Yields array items in index order and throws NoSuchElementException past the end.
 */
package app.kotlin.check

import java.util.NoSuchElementException

/**
 * An [Iterator] over the items of an array.
 */
class ArrayIterator<T>(private val items: Array<T>) : Iterator<T> {
  private var position = 0

  override fun hasNext() = position < items.size

  override fun next(): T {
    try {
      return items[position++]
    } catch (e: ArrayIndexOutOfBoundsException) {
      // Undo the failed increment so position stays at items.size.
      position--
      throw NoSuchElementException(e.message)
    }
  }
}
