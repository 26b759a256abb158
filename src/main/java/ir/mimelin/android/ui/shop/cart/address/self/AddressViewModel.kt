package ir.mimelin.android.ui.shop.cart.address.self

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datamanager.DataManager
import app.shop.address.AddressScreen
import insurancecommon.Province
import ir.mimelin.android.data.model.api.shop.address.Address
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import oh.CartViewModel

/**
 * The address screens' view model. Empty loads the provinces and their cities (GET shop/cities)
 * once; Edit saves the address, PATCH for one being edited and POST for a new one; a delete sends
 * the address id (DELETE user/addresses). Each success is told on [saved] (the address, or null
 * after a delete); a failure on [errors].
 */
class AddressViewModel(private val dataManager: DataManager) : ViewModel(), CartViewModel {

    override val events: Channel<AddressScreen> = Channel()

    private val provincesState = MutableStateFlow<List<Province>>(emptyList())
    override val provinces: StateFlow<List<Province>> = provincesState

    private val savedFlow = MutableSharedFlow<Address?>()
    val saved: SharedFlow<Address?> = savedFlow

    private val errorsFlow = MutableSharedFlow<Throwable>()
    val errors: SharedFlow<Throwable> = errorsFlow

    init {
        viewModelScope.launch {
            for (event in events) {
                when (event) {
                    AddressScreen.Empty -> loadProvinces()
                    is AddressScreen.Edit -> save(event.address, event.isForEdit)
                    is AddressScreen.View2 -> Unit
                }
            }
        }
    }

    private suspend fun loadProvinces() {
        if (provincesState.value.isNotEmpty()) return
        runCatching { dataManager.getShopCities() }
            .onSuccess { response -> response.data?.let { provincesState.value = it } }
            .onFailure { errorsFlow.emit(it) }
    }

    private suspend fun save(address: Address, isForEdit: Boolean) {
        runCatching { if (isForEdit) dataManager.patchAddress(address) else dataManager.postAddress(address) }
            .onSuccess { response ->
                if (response.success) savedFlow.emit(address) else errorsFlow.emit(IllegalStateException("address not saved"))
            }
            .onFailure { errorsFlow.emit(it) }
    }

    fun deleteAddress(address: Address?) {
        val id = address?.addressId ?: return
        viewModelScope.launch {
            runCatching { dataManager.deleteAddress(mapOf("addressId" to id)) }
                .onSuccess { response ->
                    if (response.success) savedFlow.emit(null) else errorsFlow.emit(IllegalStateException("address not deleted"))
                }
                .onFailure { errorsFlow.emit(it) }
        }
    }
}
