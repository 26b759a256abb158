package ir.mimelin.android.ui.income.tabs.invitees.view.screen.pre_register_invite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datamanager.DataManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.network.ApiResult
import app.network.safeApiCall
import preregister.PreRegisterUiState
import store.StoreProvider
import store.syntax.intent
import store.syntax.reduce
import store.viewmodel.createStore

class PreRegisterViewModel(private val dataManager: DataManager) :
    ViewModel(),
    StoreProvider<PreRegisterUiState, Any> {

    /**
     * Init code runs before store below is assigned, in declaration order; the delay suspends
     * first, so the store is touched only after construction.
     */
    init {
        viewModelScope.launch {
            delay(500)
            dataManager.getUser()?.ids?.let {
                intent {
                    reduce { state.copy(contacts = it) }
                }
            }
        }
        getPreregisteredContacts()
    }

    override val store = createStore<PreRegisterUiState, Any>(PreRegisterUiState())

    fun getPreregisteredContacts() {
        viewModelScope.launch {
            val result = safeApiCall(view = null) { dataManager.getPreregisterFriends() }
            if (result is ApiResult.Success) {
                // Failures or a null payload leave state unchanged. Example: total 10, alreadySent
                // 3 gives remaining 7.
                result.data?.error?.let { invite ->
                    intent {
                        reduce {
                            state.copy(
                                remaining = invite.total - invite.alreadySent,
                                sent = invite.count
                            )
                        }
                    }
                }
            }
        }
    }
}
