package ir.mimelin.android.ui.shop.fragments.specialField

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.shop.fields.createFormView
import com.google.gson.Gson
import ir.mimelin.android.data.model.api.shop.CartProduct
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import shop.ShopCartState
import shop.ShopIntent

/**
 * A product's special fields (`specialFieldsFragment`): the form of the product's fields (or of a
 * cart product's); once they are filled, the product goes into the cart with their values as its
 * note, and the screen goes back to the product.
 */
class SpecialFieldFragment : Fragment() {

    private val viewModel: ShopViewModel by activityViewModels<ShopViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val product = arguments?.getSerializable("product") as? Product
        val cartProduct = arguments?.getSerializable("cartProduct") as? CartProduct
        val fields = ArrayList(product?.specialFields ?: cartProduct?.specialFields.orEmpty())
        val form = requireContext().createFormView()
        form.setSpecialFields(fields)
        form.setOnSubmitListener {
            // From a cart row, the fields go to that cart item (its item id) with the same request.
            val product = product ?: cartProduct?.let { Product(id = it.itemId, productId = it.productId, productType = it.productType) }
                ?: return@setOnSubmitListener
            form.showLoading(true)
            lifecycleScope.launch {
                viewModel.intents().send(
                    ShopIntent.AddToCart(
                        product = product,
                        increase = true,
                        cartDeliveryMethod = "",
                        options = ArrayList(product.colors.filter { it.value == arguments?.getString("product_color") }),
                        productType = product.productType.orEmpty(),
                        customFields = Gson().toJson(fields)
                    )
                )
                val cart = ShopCartState.getCartFlow().drop(1).first()
                form.showLoading(false)
                if (cart?.data?.items?.any { it.productId == (product.productId ?: product.id) } == true) findNavController().popBackStack()
            }
        }
        return form.root
    }
}
