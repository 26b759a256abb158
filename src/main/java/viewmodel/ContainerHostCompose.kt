package viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import org.orbitmvi.orbit.ContainerHost

/**
 * The state of an orbit container host, as Compose state that recomposes on every change.
 */
@Composable
fun <STATE : Any, SIDE_EFFECT : Any> ContainerHost<STATE, SIDE_EFFECT>.observeState(): State<STATE> =
    container.stateFlow.collectAsState()

/**
 * Runs action on each side effect of an orbit container host while the calling composable stays
 * in the composition.
 */
@Composable
fun <STATE : Any, SIDE_EFFECT : Any> ContainerHost<STATE, SIDE_EFFECT>.collectEffects(action: suspend (SIDE_EFFECT) -> Unit) {
    LaunchedEffect(this) {
        container.sideEffectFlow.collect { action(it) }
    }
}
