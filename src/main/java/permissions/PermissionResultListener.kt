package permissions

import kotlinx.coroutines.channels.Channel

/**
 * The screen that asks the system for permissions and sends the answer into [resultFlow].
 */
interface PermissionResultListener {
    val resultFlow: Channel<PermissionResult>

    fun requestPermissions(permissions: Array<String>)
}
