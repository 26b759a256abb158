package permissions

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel

/**
 * Holds the permission screen's result channel across a configuration change.
 */
class PekoViewModel : ViewModel() {
    val channel = Channel<PermissionResult>(Channel.UNLIMITED)
}
