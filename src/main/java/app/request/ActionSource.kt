/*
 * View-model contract that also exposes a channel of request actions for receivers.
 */
package app.request

import kotlinx.coroutines.channels.Channel
import ui.base.viewmodel.Navigator2
import ui.base.viewmodel.ViewModelContract

interface ActionSource : ViewModelContract<Navigator2> {
    val actions: Channel<RequestAction>
}
