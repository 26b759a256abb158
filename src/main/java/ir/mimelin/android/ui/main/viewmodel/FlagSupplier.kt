/*
 * Builds a boolean state flow from the data manager's hint-dismissed flag.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.datamanager.DataManager
import kotlinx.coroutines.flow.MutableStateFlow

class FlagSupplier(private val dataManager: DataManager) : () -> MutableStateFlow<Boolean> {
    override fun invoke(): MutableStateFlow<Boolean> {
        // The flag is read on each call, and it only sets the flow's first value.
        return MutableStateFlow(dataManager.isHintDismissed())
    }
}
