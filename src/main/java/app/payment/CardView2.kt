package app.payment

import fn.f_2
import gn.i0_2
import ui.base.viewmodel.Navigator2
import ui.base.viewmodel.ViewModelContract

/**
 * Shared card screen contract: a loading flag plus errors delivered as CardAction values.
 */
interface CardView2 : ViewModelContract<Navigator2> {
    val isLoading: i0_2<Boolean>
    val errors: f_2<CardAction>
}
