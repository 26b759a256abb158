package ir.mimelin.android.ui.shop.cart.deliver

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.cart.model.CartExtraInfoRequest
import checkout.delivery.CheckoutView
import checkout.delivery.create
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.shop.cart.address.self.AddressActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import shop.ShopCartState
import shop.ShopIntent

/**
 * Delivery details of a cart (argument "DATA"): the user's saved addresses, recipient name and
 * phone, postal or courier delivery. Submit writes them into the cart as its extra info, marks it
 * filled, sends them to the server (PostExtraInfo), hands the cart back as the fragment result
 * "CART_DATA" and closes the screen (the activity, when it is its only one). An address row's edit
 * button (or the add-new row) opens the address form; the addresses are loaded again when it closes.
 */
class DeliverMethodInfoFragment : BaseFragment() {

    private val viewModel: ShopViewModel by activityViewModels()

    private lateinit var form: CheckoutView

    private val addressForm = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewLifecycleOwner.lifecycleScope.launch { viewModel.intents().send(ShopIntent.GetAllAddress) }
    }

    private val cart: Cart?
        get() = arguments?.getSerializable(DATA) as? Cart

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        form = requireContext().create(
            isCourierEnabled = true,
            hours = emptyList(),
            onHourChangeListener = {},
            isPostalEnabled = true
        ) { addressId, recipientName, recipientPhone, deliveryKind, deliveryPeriod ->
            // Without a cart (the cart tab's own button) the request has no cartId and applies to every cart.
            val current = cart
            val request = CartExtraInfoRequest(
                phone = recipientPhone,
                deliveryMethod = deliveryKind,
                cartId = current?.cartId,
                name = recipientName,
                deliveryPeriod = deliveryPeriod,
                addressId = addressId
            )
            current?.extraInfo = request
            current?.isClientExtraInfoFilled = true
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.intents().send(ShopIntent.PostExtraInfo(request))
                setFragmentResult(CART_DATA, bundleOf(CART_DATA to current))
                // The cart tab opened this screen's activity for its result: a cart coming back as CART_DATA (an
                // empty one for every cart) has it load the carts again.
                requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra(CART_DATA, current ?: Cart()))
                // The cart tab's own form is its activity's only screen, which closes once the server has the
                // details (the next intent is taken only after them).
                if (current == null) viewModel.intents().send(ShopIntent.RefreshCartInfo)
                if (!findNavController().popBackStack()) requireActivity().finish()
            }
        }
        // The cart's delivery prices (Rial, shown in Toman; without a cart, every cart's summed as the
        // pre-invoice charges them) and its longest delivery times.
        (cart?.let { listOf(it) } ?: ShopCartState.getCartFlow().value?.data?.carts.orEmpty()).mapNotNull { it.delivery }
            .takeIf { it.isNotEmpty() }
            ?.let { all -> form.showDeliveryPrices(all.sumOf { it.postalPrice ?: 0L } / 10, all.sumOf { it.courierPrice ?: 0L } / 10) }
        cart?.delivery?.let { form.showMaxDeliveryTimes(it.maxPostalDelivery.orEmpty(), it.maxCourierDelivery.orEmpty()) }
        // A saved address is edited; the add-new row's blank address (no id) opens an empty form.
        form.setAddressSelectionListeners({ _, _ -> }) { _, address ->
            addressForm.launch(Intent(requireContext(), AddressActivity::class.java)
                .putExtra("address", address.takeIf { it.addressId != null }))
        }
        return form.root
    }

    override fun setUp(view: View) {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            launch { viewModel.intents().send(ShopIntent.GetAllAddress) }
            viewModel.addresses().collectLatest { addresses ->
                addresses?.let { form.showAddresses(it) }
            }
        }
    }

    companion object {
        const val DATA = "DATA"
        const val CART_DATA = "CART_DATA"
    }
}
