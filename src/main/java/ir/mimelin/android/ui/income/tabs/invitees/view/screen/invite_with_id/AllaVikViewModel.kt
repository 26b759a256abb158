/*
 * Keeps the AllaVik screen state in an orbit container that starts from a default
 * AllaVikViewState, and copies the current user's ids into it only when getIds is called.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view.screen.invite_with_id

import androidx.lifecycle.ViewModel
import app.datamanager.DataManager
import allavik.AllaVikViewState
import app.analytics.Logger.log
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

class AllaVikViewModel(private val dataManager: DataManager) :
    ViewModel(),
    ContainerHost<AllaVikViewState, Any> {
    override val container: Container<AllaVikViewState, Any> = container(AllaVikViewState())

    fun getIds() {
        intent {
            log("getIds")
            // With no user, or with null ids, the state keeps its previous ids.
            dataManager.getUser()?.ids?.let {
                reduce { state.copy(ids = it) }
            }
        }
    }
}
