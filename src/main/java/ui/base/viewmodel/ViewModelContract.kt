/*
 * Contract between a screen and its view model for loading updates, cart invoicing and navigator
 * attachment.
 */
package ui.base.viewmodel

import kotlinx.coroutines.flow.SharedFlow

interface ViewModelContract<N : Navigator2> {
    fun observeLoading(): SharedFlow<Boolean>

    fun onNavigatorAttached()

    fun attachNavigator(navigator: N) {
        onNavigatorAttached()
    }

    fun performCartInvoice(cartIds: ArrayList<String>)

}
