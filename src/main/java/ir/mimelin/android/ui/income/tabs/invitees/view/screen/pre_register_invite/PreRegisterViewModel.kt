/*
 * Builds the pre-register invite screen state from two sources, both started on creation: the
 * current user's ids and a network request for pre-registered friend stats. Each runs in its own
 * viewModelScope coroutine and writes its own fields through an orbit intent, so neither
 * overwrites the other.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view.screen.pre_register_invite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datamanager.DataManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.network.ApiResult
import app.network.safeApiCall
import preregister.PreRegisterUiState
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

class PreRegisterViewModel(private val dataManager: DataManager) :
    ViewModel(),
    ContainerHost<PreRegisterUiState, Any> {

    init {
        viewModelScope.launch {
            // The ids are read half a second after creation, so they may land before or after the
            // stats.
            delay(500)
            dataManager.getUser()?.ids?.let {
                intent {
                    reduce { state.copy(ids = it) }
                }
            }
        }
        getPreregisteredContacts()
    }

    override val container: Container<PreRegisterUiState, Any> = container(PreRegisterUiState())

    fun getPreregisteredContacts() {
        viewModelScope.launch {
            val result = safeApiCall(view = null) { dataManager.getPreregisterFriends() }
            // Any non-Success result, or null payload, leaves the stats unchanged.
            if (result is ApiResult.Success) {
                result.data?.data?.let { invite ->
                    intent {
                        reduce {
                            // First stat is the invites still unsent, e.g. total 10 with
                            // alreadySent 4 gives 6.
                            state.copy(
                                firstStatValue = invite.total - invite.alreadySent,
                                secondStatValue = invite.count
                            )
                        }
                    }
                }
            }
        }
    }
}
