/*
 * Card view-model contract with a nullable loading StateFlow and a CardAction channel named
 * errors.
 */
package app.payment

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import ui.base.viewmodel.Navigator2
import ui.base.viewmodel.ViewModelContract

interface CardView2 : ViewModelContract<Navigator2> {
    val isLoading: StateFlow<Boolean?>
    val errors: Channel<CardAction>
}
