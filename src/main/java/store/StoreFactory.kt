/*
 * Builds a Store from the receiver CoroutineScope by wrapping an Orbit RealContainer in
 * ContainerStore, with the same scope handed to both.
 */
package store

import kotlinx.coroutines.CoroutineScope
import org.orbitmvi.orbit.annotation.OrbitInternal
import org.orbitmvi.orbit.internal.LazyCreateContainerDecorator
import org.orbitmvi.orbit.internal.RealContainer

@OptIn(OrbitInternal::class)
fun <STATE : Any, SIDE_EFFECT : Any> CoroutineScope.createStore(
  initialState: STATE,
  settings: Store.Settings,
  onCreate: ((STATE) -> Unit)? = null,
): Store<STATE, SIDE_EFFECT> {
  // Without onCreate the RealContainer is used directly; with it, the container goes through
  // LazyCreateContainerDecorator. In both branches the settings pass through toRealSettings, and {
  // it } maps each state to itself, as the two identical STATE type arguments require.
  return if (onCreate == null) {
    ContainerStore(
      initialState,
      this,
      RealContainer<STATE, STATE, SIDE_EFFECT>(
        initialState,
        this,
        settings.toRealSettings(),
        { it },
      ),
    )
  } else {
    // Wraps the store so that onCreate runs with the initial state
    ContainerStore(
      initialState,
      this,
      LazyCreateContainerDecorator(
        RealContainer<STATE, STATE, SIDE_EFFECT>(
          initialState,
          this,
          settings.toRealSettings(),
          { it },
        ),
      ) { onCreate(state) },
    )
  }
}
