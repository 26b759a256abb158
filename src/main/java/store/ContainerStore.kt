package store

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.orbitmvi.orbit.OrbitContainer
import org.orbitmvi.orbit.RealSettings
import org.orbitmvi.orbit.annotation.OrbitInternal
import org.orbitmvi.orbit.syntax.ContainerContext

/**
 * A [Store] over an orbit container: state and side effects are the container's, and each
 * intent runs on the container's intent loop, which lives in [scope].
 */
@OptIn(OrbitInternal::class)
class ContainerStore<STATE : Any, SIDE_EFFECT : Any>(
  val initialState: STATE,
  val scope: CoroutineScope,
  private val container: OrbitContainer<STATE, STATE, SIDE_EFFECT>,
) : Store<STATE, SIDE_EFFECT> {

  override val state: StateFlow<STATE>
    get() = container.stateFlow

  override val sideEffects: Flow<SIDE_EFFECT>
    get() = container.sideEffectFlow

  override suspend fun handleIntent(orbitIntent: suspend ContainerContext<STATE, SIDE_EFFECT>.() -> Unit) {
    container.orbit(orbitIntent)
  }
}

/**
 * The orbit settings that [Store.Settings] stands for: the same buffer size, idling registry,
 * intent dispatcher, exception handler and stop timeout; the event loop runs on the default
 * dispatcher.
 */
fun Store.Settings.toRealSettings(): RealSettings = RealSettings(
  sideEffectBufferSize = sideEffectBufferSize,
  idlingRegistry = idlingRegistry,
  eventLoopDispatcher = { Dispatchers.Default },
  intentLaunchingDispatcher = { intentDispatcher },
  exceptionHandler = exceptionHandler,
  repeatOnSubscribedStopTimeout = repeatOnSubscribedStopTimeout,
)
