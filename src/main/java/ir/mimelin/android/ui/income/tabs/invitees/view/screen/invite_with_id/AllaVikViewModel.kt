package ir.mimelin.android.ui.income.tabs.invitees.view.screen.invite_with_id

import androidx.lifecycle.ViewModel
import app.datamanager.DataManager
import allavik.AllaVikViewState
import app.analytics.Logger.log
import store.StoreProvider
import store.syntax.intent
import store.syntax.reduce
import store.viewmodel.createStore

class AllaVikViewModel(private val dataManager: DataManager) :
    ViewModel(),
    StoreProvider<AllaVikViewState, Any> {
    override val store = createStore<AllaVikViewState, Any>(AllaVikViewState())

    fun getIds() {
        intent {
            log("getIds")
            // Null bill data or ids leaves the current ids in state, and nothing is reported.
            dataManager.getUser()?.ids?.let {
                reduce { state.copy(ids = it) }
            }
        }
    }
}
