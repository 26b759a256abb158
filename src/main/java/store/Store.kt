/*
 * Declares the contract for an MVI store built on Orbit: the current state as a StateFlow, a
 * stream of one-off side effects, and a way to run an intent inside Orbit's container context.
 */
package store

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow

interface Store<STATE : Any, SIDE_EFFECT : Any> {

  val state: kotlinx.coroutines.flow.StateFlow<STATE>

  val sideEffects: Flow<SIDE_EFFECT>

  /**
   * The opt-in is required because the container context type is marked OrbitInternal.
   */
  @OptIn(org.orbitmvi.orbit.annotation.OrbitInternal::class)
  suspend fun handleIntent(orbitIntent: suspend org.orbitmvi.orbit.syntax.ContainerContext<STATE, SIDE_EFFECT>.() -> Unit)

  /**
   * Defaults: an effectively unbounded side-effect buffer, a no-op idling resource, intents on
   * Dispatchers.Default, no exception handler, and a stop timeout of 100L.
   */
  data class Settings(
    val sideEffectBufferSize: Int = Int.MAX_VALUE,
    val idlingRegistry: org.orbitmvi.orbit.idling.IdlingResource = org.orbitmvi.orbit.idling.NoopIdlingResource(),
    val intentDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val exceptionHandler: CoroutineExceptionHandler? = null,
    val repeatOnSubscribedStopTimeout: Long = 100L,
  )
}
