@file:OptIn(org.orbitmvi.orbit.annotation.OrbitInternal::class)

package store.syntax

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.ContainerContext
import store.StoreProvider

/**
 * What an intent block sees: the store's current [state], and [reduce] to change it.
 */
class StoreSyntax<S : Any, SE : Any>(val containerContext: ContainerContext<S, SE>) {
    val state: S
        get() = containerContext.state
}

/**
 * What a reducer sees: the state it turns into the next one.
 */
class StateContext<S : Any>(val state: S)

/**
 * Hands [block] to the store, which runs it on its intent loop; returns at once.
 */
fun <S : Any, SE : Any> StoreProvider<S, SE>.intent(block: suspend StoreSyntax<S, SE>.() -> Unit): Job =
    CoroutineScope(Dispatchers.Unconfined).launch(start = CoroutineStart.UNDISPATCHED) {
        store.handleIntent { StoreSyntax(this).block() }
    }

/**
 * Replaces the store's state with what [reducer] makes of the current one.
 */
suspend fun <S : Any, SE : Any> StoreSyntax<S, SE>.reduce(reducer: StateContext<S>.() -> S) {
    containerContext.reduce { current -> StateContext(current).reducer() }
}
