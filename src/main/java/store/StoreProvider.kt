/*
 * Marks a class that exposes one Store with the given state and side-effect types.
 */
package store

interface StoreProvider<STATE : Any, SIDE_EFFECT : Any> {

  val store: Store<STATE, SIDE_EFFECT>
}
