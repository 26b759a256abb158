package store

import kotlinx.coroutines.CoroutineScope
import io.b_2
import io.c_2
import io.e

fun <STATE : Any, SIDE_EFFECT : Any> CoroutineScope.createStore(
  initialState: STATE,
  settings: Store.Settings,
  onCreate: ((STATE) -> Unit)? = null,
): Store<STATE, SIDE_EFFECT> {
  return if (onCreate == null) {
    e(
      initialState,
      this,
      c_2(
        initialState,
        this,
        settings,
      ),
    )
  } else {
    // Wraps the store so that onCreate runs with the initial state
    e(
      initialState,
      this,
      b_2(
        c_2(
          initialState,
          this,
          settings,
        ),
        onCreate,
      ),
    )
  }
}
