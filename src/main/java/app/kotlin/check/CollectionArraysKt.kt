/*
 * Copies a collection into an array, treating size only as a starting capacity. The loops keep
 * reading the iterator, grow the array by about half when it is full, and trim it when the
 * elements run out early.
 */
package app.kotlin.check

/**
 * Zero-length result shared by empty collections.
 */
private val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

fun toArray(collection: Collection<*>): Array<Any?> {
  val size = collection.size
  if (size == 0) return EMPTY_ARRAY

  val iterator = collection.iterator()
  if (!iterator.hasNext()) return EMPTY_ARRAY

  var result = arrayOfNulls<Any?>(size)
  var i = 0
  while (true) {
    result[i++] = iterator.next()
    if (i >= result.size) {
      if (!iterator.hasNext()) return result
      // Grows by about 1.5 times: with i = 10, (10 * 3 + 1) ushr 1 = 15.
      val newSize = (i * 3 + 1).ushr(1)
      // Once 3i+1 no longer fits in 32 unsigned bits, newSize stops exceeding i; the size is then
      // capped at Int.MAX_VALUE - 2, or it throws if already there.
      val tmp = if (newSize > i) newSize else {
        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
        Int.MAX_VALUE - 2
      }
      result = result.copyOf(tmp)
    } else {
      if (!iterator.hasNext()) return result.copyOf(i)
    }
  }
}

fun toArrayInto(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
  if (array == null) throw NullPointerException()
  val size = collection.size
  if (size == 0) {
    if (array.size > 0) array[0] = null // null-terminate
    return array
  }

  val iterator = collection.iterator()
  if (!iterator.hasNext()) {
    if (array.size > 0) array[0] = null // null-terminate
    return array
  }

  // a larger array keeps the component type of the given one
  var result = if (size <= array.size) array else
    java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
  var i = 0
  while (true) {
    result[i++] = iterator.next()
    if (i >= result.size) {
      if (!iterator.hasNext()) return result
      val newSize = (i * 3 + 1).ushr(1)
      val tmp = if (newSize > i) newSize else {
        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
        Int.MAX_VALUE - 2
      }
      result = result.copyOf(tmp)
    } else {
      if (!iterator.hasNext()) {
        // When the caller's array was big enough, a null after the last element marks where the
        // contents end.
        if (result === array) {
          array[i] = null
          return array
        }

        return result.copyOf(i)
      }
    }
  }
}
