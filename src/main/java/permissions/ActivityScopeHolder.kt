package permissions

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

/**
 * The screen that waits for a permission answer, the scope it waits in, and what runs when that
 * screen is destroyed.
 */
object ActivityScopeHolder {
    lateinit var owner: LifecycleOwner
    lateinit var scope: CoroutineScope
    var onDestroyAction: () -> Unit = {}
}
