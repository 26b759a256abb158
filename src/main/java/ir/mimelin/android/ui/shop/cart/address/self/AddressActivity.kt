package ir.mimelin.android.ui.shop.cart.address.self

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.shop.address.AddressView
import app.shop.address.create
import ir.mimelin.android.data.model.api.shop.address.Address
import kotlinx.coroutines.launch

/**
 * Host of the address form. Extra "address" is the address to edit (none for a new one); it is
 * handed to the form as its argument, and a saved address offers delete in the toolbar. When the
 * view model has saved or deleted, the activity finishes with RESULT_OK and the saved address
 * (extra "address"; none after a delete).
 */
@AndroidEntryPoint
class AddressActivity : Hilt_AddressActivity() {

    private val viewModel: AddressViewModel by viewModels()

    private lateinit var addressView: AddressView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val address = intent.getParcelableExtra<Address>("address")
        addressView = create(bundleOf("address" to address), address?.addressId != null) {
            viewModel.deleteAddress(address)
        }
        setContentView(addressView.root)

        lifecycleScope.launch {
            viewModel.saved.collect { saved ->
                setResult(RESULT_OK, Intent().putExtra("address", saved))
                finish()
            }
        }
        lifecycleScope.launch {
            viewModel.errors.collect { error -> showMessage(error.message ?: error.toString(), null) }
        }
    }

    fun setToolbarTitle(title: String) = addressView.setTitle(title)
}
