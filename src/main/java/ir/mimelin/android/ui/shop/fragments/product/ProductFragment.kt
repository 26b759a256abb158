/*
 * Shows one shop product. It sends the product from the navigation arguments into the
 * activity-scoped ShopViewModel, then binds the view model's product flow and the shared
 * ShopCartState cart flow into ProductUi. Along the way it keeps a local copy of the product and
 * its cart count. Taps in ProductUi either navigate to other screens, restart ShopSplashActivity
 * at the cart, or send AddToCart intents. ui is lateinit and is only created in onCreateView, so
 * setUp and every callback that touches it need onCreateView to have run first.
 */
package ir.mimelin.android.ui.shop.fragments.product

import app.analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import shop.ShopIntent
import fields.SpecialFieldType
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.self.ShopViewModel
import ir.mimelin.android.ui.shop.splash.ShopSplashActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import app.nav.NavDestination2
import ui.base.viewmodel.Navigator2
import product.ui.ProductFragmentArgs
import product.ui.ProductFragmentDirections
import product.ui.ProductUi
import product.createProductUi
import shop.ShopCartState
import wishlist.ProductType

@AndroidEntryPoint
class ProductFragment : Hilt_ProductFragment(), Navigator2 {
    /**
     * Scoped to the hosting activity, so its flows and userSelectedColors are shared with the
     * activity's other fragments and outlive this fragment's view.
     */
    private val viewModel: ShopViewModel by activityViewModels<ShopViewModel>()
    private val navArgs: ProductFragmentArgs by navArgs()
    private lateinit var ui: ProductUi
    /**
     * Set only by the product collector in setUp and null until its first emission; the cart
     * collector, the colour callback and related-tag tracking all read it.
     */
    private var product: Product? = null
    private var shopId: String? = null
    private var selectedColor: String? = null
    /**
     * Kept so that a repeated onAttach cancels the previous tracking coroutine instead of running
     * two.
     */
    private var attachJob: Job? = null

    companion object {}

    override fun setUp(view: View) {
        lifecycleScope.launchWhenResumed {
            viewModel.refreshFileStateFlow()
        }
        // Suspends until the lifecycle reaches CREATED, then asks the view model to show the
        // product passed in the navigation arguments.
        lifecycleScope.launchWhenCreated {
            viewModel.intents().send(
                ShopIntent.ShowProduct(product = navArgs.product)
            )
        }
        lifecycleScope.launchWhenResumed {
            // Related products are requested only when the argument product has a subCategoryId.
            navArgs.product.subCategoryId?.let {
                viewModel.intents().send(
                    ShopIntent.GetRelatedProducts(it)
                )
            }
        }

        // The product type comes from the activity intent's "productType" extra; if that extra is
        // missing or not a ProductType, "shop" is used.
        ui.setOnStoreClick {
            findNavController().navigate(
                ProductFragmentDirections.actionProductFragmentToStoreFragment(
                    (requireActivity().intent.getSerializableExtra("productType") as? ProductType)
                        ?.type ?: "shop", it, false
                )
            )
        }
        // Both collectors run as children of this block, and the joins keep the block suspended
        // for as long as either one is still collecting.
        lifecycleScope.launchWhenResumed {
            val productJob = launch {
                viewModel.productFlow().collectLatest {
                    ui.bindProduct(it)
                    product = it
                    // Only the first special field whose type matches the File type gets the
                    // attachment icon.
                    product?.specialFields?.find { field ->
                        field.type() == SpecialFieldType.File.value
                    }?.setFileRes(R.drawable.ic_attachment)
                }
            }
            val cartJob = launch {
                ShopCartState.getCartFlow().collectLatest {
                    val count =
                        it?.data?.items?.find { product -> product.productId == this@ProductFragment.product?.id }?.quantity
                    if (count != null) {
                        this@ProductFragment.product?.selectedCount = count.toInt()
                        ui.updateCount(count = count.toInt(), fromCart = false)
                    } else ui.updateCount(count = 0, fromCart = false)
                    // Cleared after every cart emission, whether or not the product was found in
                    // the cart.
                    this@ProductFragment.product?.isLoadingCount = false
                }
            }
            productJob.join()
            cartJob.join()
        }
        // product is assigned only inside the product collector, so this reads the value it held
        // when setUp ran; if it was still null, shopId is left unchanged.
        product?.relatedStore?.takeIf { relatedStores -> relatedStores.isNotEmpty() }?.let { relatedStores ->
            shopId = relatedStores[0].shopId
        }
        lifecycleScope.launchWhenResumed {
            viewModel.relatedProducts().collectLatest {
                // Drops the product being shown and disables adding from the showcase; for
                // example, seven related items that include this product show six, and the flag
                // passed below is true.
                it?.filter { it1 -> it1.id != navArgs.product.id }?.apply {
                    forEach { product ->
                        product.canBeAddedFromShowcase = false
                    }
                }?.also { filteredList ->
                    ui.relatedProductsAdapter.showRelatedProducts(
                        filteredList, getString(R.string.related_products),
                        null, null, filteredList.size > 5, ""
                    )
                }
            }
        }
        ui.setOnColorSelected { color, fromSpecial ->
            selectedColor = color
            // If no product has been received yet, the tap is ignored.
            with(product ?: return@setOnColorSelected) {
                // Without special fields, the selected colour is resolved against the colours of
                // the view model's current product.
                if (!hasSpecialField()) {
                    val colorObj = viewModel.productFlow().value.colors.find { color1 ->
                        color1.value == color
                    }
                    colorObj?.let {
                        viewModel.productFlow().value.userSelectedColors =
                            listOf(it)
                    }
                    // A null colour is rejected only when the product offers colours; otherwise
                    // AddToCart is sent with whatever userSelectedColors already holds.
                    if (color == null) {
                        if (viewModel.productFlow().value.colors.isNotEmpty()) {
                            showMessageRes(R.string.select_product_attribute_warning)
                            return@setOnColorSelected
                        }
                    }
                    lifecycleScope.launchWhenCreated {
                        viewModel.intents().send(
                            ShopIntent.AddToCart(
                                product = this@with,
                                increase = ui.isIncrease,
                                cartDeliveryMethod = "",
                                options = ArrayList(viewModel.productFlow().value.userSelectedColors),
                                productType = this@with.productType.orEmpty(),
                                customFields = ""
                            )
                        )
                    }
                } else {
                    // A product with special fields that is already in the cart opens the cart instead
                    val cartList =
                        ShopCartState.getCartFlow().value?.data?.items?.find { it.productId == navArgs.product.id }
                    // Restarts ShopSplashActivity at the cart destination and finishes this
                    // activity, so nothing is added to the cart.
                    if (cartList != null) {
                        val intent = Intent(activity, ShopSplashActivity::class.java)
                        intent.putExtra(
                            "startDestination", NavDestination2.CartStartDestination.name
                        )
                        startActivity(intent)
                        requireActivity().finish()
                        return@setOnColorSelected
                    }
                    // When specialFields is null, this branch does nothing.
                    if (this@with.specialFields != null) {
                        // From the special-field entry point, it navigates to the special-field
                        // screen with the product and colour instead of adding to the cart.
                        if (fromSpecial) {
                            findNavController().navigate(
                                ProductFragmentDirections.actionProductFragmentToSpecialFieldFragment(
                                    this@with, color, null
                                )
                            )
                            return@setOnColorSelected
                        }
                        // The colour is looked up in the navigation argument's colours here, but
                        // it is still stored in the view model product's userSelectedColors.
                        val colorObj = navArgs.product.colors.find { color1 ->
                            color1.value == color
                        }
                        colorObj?.let {
                            viewModel.productFlow().value.userSelectedColors =
                                listOf(it)
                        }
                        if (color == null) {
                            if (navArgs.product.colors.isNotEmpty()) {
                                showMessageRes(R.string.select_product_attribute_warning)
                                return@setOnColorSelected
                            }
                        }
                        lifecycleScope.launchWhenCreated {
                            viewModel.intents().send(
                                ShopIntent.AddToCart(
                                    product = this@with,
                                    increase = ui.isIncrease,
                                    cartDeliveryMethod = "",
                                    options = ArrayList(viewModel.productFlow().value.userSelectedColors),
                                    productType = this@with.productType.orEmpty(),
                                    customFields = ""
                                )
                            )
                        }
                    }
                }
            }
        }
        ui.setOnContactClick {
            openLink("https://shop.example/contact", true)
        }
        ui.setOnSpecificationsClick {
            findNavController().navigate(
                ProductFragmentDirections.actionProductFragmentToProductSpecificationFragment(
                    it
                )
            )
        }
        // Same cart hand-off as for special-field products already in the cart: restart at the
        // cart and finish the current activity.
        ui.setOnCartClick {
            val intent = Intent(activity, ShopSplashActivity::class.java)
            intent.putExtra(
                "startDestination", NavDestination2.CartStartDestination.name
            )
            startActivity(intent)
            requireActivity().finish()

        }
        // Opens the photo viewer with all elements, starting at the tapped position.
        ui.setOnElementsClick { elements, position ->
            findNavController().navigate(
                ProductFragmentDirections.actionProductFragmentToProductsPhotosFragment(
                    elements.toTypedArray(),
                    position
                )
            )
        }
    }

    override fun onAttach(context: Context) {
        // Registers this fragment as the view model's Navigator2 before super.onAttach.
        viewModel.attachNavigator(this)
        super.onAttach(context)
        attachJob?.cancel()
        // Tracks the opened product once, then stops collecting
        attachJob = lifecycleScope.launchWhenCreated {
            // Suspends once before collecting, so other work already queued on the same dispatcher
            // runs first.
            yield()
            viewModel.productFlow().collectLatest {
                // Tracks only an emission for the argument product, so a different product still
                // held in the shared flow is ignored; after a short delay the coroutine cancels
                // itself, so each attach tracks at most once.
                if (it.id == navArgs.product.id) {
                    EventTracker.trackProductClick(it)
                    delay(50)
                    this@launchWhenCreated.cancel()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Tapping a related product navigates to this same destination with the tapped product.
        ui = createProductUi(requireContext(),
            onProductClick = {
                findNavController().navigate(
                    ProductFragmentDirections.actionProductFragmentSelf(false, it)
                )
            },
            screenTracking = { query, title, _, _ ->
                EventTracker.trackShopTagClick(
                    title,
                    query,
                    product?.productType?.let { ProductType.valueOf(it.uppercase()) }
                        ?: ProductType.SHOP
                )
                findNavController().navigate(R.id.filteredProductListFragment, bundleOf(
                    "tag" to "",
                    "componentType" to "relatedProducts",
                    "productType" to ProductType.SHOP.type,
                    "primaryColor" to null,
                    "primaryDarkColor" to null,
                    "id" to product?.categoryId,
                    "idType" to IdType.Category,
                    "toolbarTitle" to getString(R.string.related_products)
                )
                )
            })
        return ui.root
    }

    /**
     * Navigator2 callback forwarded to ProductUi.
     */
    override fun onRetry() {
        ui.onRetry()
    }

    override fun onRequestStarted() {
        ui.onRequestStarted()
    }

    override fun onDestroyView() {
        // Uses the activity's lifecycleScope so the intent can still be sent after this fragment's
        // view is torn down.
        requireActivity().lifecycleScope.launchWhenCreated {
            viewModel.intents().send(
                ShopIntent.CancelWishList
            )
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }
}
