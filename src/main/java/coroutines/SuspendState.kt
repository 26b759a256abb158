/*
 * Three states; the COROUTINE_SUSPENDED getter returns this enum's first constant.
 */
package coroutines

@SinceKotlin("1.3")
@PublishedApi
internal enum class SuspendState {
  COROUTINE_SUSPENDED,
  UNDECIDED,
  RESUMED;
}
