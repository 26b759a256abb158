package app.kotlin.check

/**
 * [R] - the return type of the function.
 */
interface ArityFunction<out R> : Function<R> {

  /**
   * The arity of the function.
   */
  val arity: Int
}
