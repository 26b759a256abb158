/*
 * Hosts the shop's navigation graph, sends the launching intent (deep-link URI or extras) to the
 * right screen, and keeps one shared toolbar in step with each destination. onCreate reads an id
 * type and an id from the intent, attaches the presenter and builds the toolbar. It then either
 * stops early for a transaction extra, or wires the flows and the destination listener before
 * jumping to a screen picked by extras. The presenter answers through ShopView callbacks that fill
 * the cached lists and currentData, which then drive the title, the share buttons and refreshPage.
 * View-model flows supply the search query, messages, store and product that redraw the toolbar
 * buttons.
 */
package ir.mimelin.android.ui.shop.self

import insurancecommon.Province
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.binding.ToolbarView
import appbar.createToolbar
import dagger.hilt.android.AndroidEntryPoint
import ad.ActivityShopBinding as ShopBinding
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.CartProduct
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.shop.fragments.category.CategoryFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import shop.ShopPresenter
import shop.ShopIntent as ShopEvent
import shop.ShopView
import ui.base.viewmodel.Navigator2
import wishlist.CartResponse
import wishlist.Category
import wishlist.ShopMoreInfoResponse
import catalog.ProductFilter
import wishlist.ProductType
import wishlist.Subcategory
import storelist.ListType
import storelist.StoreListAdapter
import app.theme.ColorResolver
import app.analytics.Logger
import app.analytics.ViewUtils
import backgrounds.BackgroundUtil
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent
import app.analytics.show

@AndroidEntryPoint
class ShopActivity : Hilt_ShopActivity(), ShopView, Navigator2 {

    /**
     * Activity-scoped view model; onCreate attaches this activity to it as its Navigator2 before
     * anything reads from it.
     */
    private val viewModel by viewModels<ShopViewModel>()

    /**
     * Injected presenter; it is attached to this view in onCreate and released in onDestroy, and
     * its load calls answer through the ShopView overrides below.
     */
    @Inject
    lateinit var mPresenter: ShopPresenter<ShopView>

    companion object

    private lateinit var binding: ShopBinding
    lateinit var navController: NavController
    private lateinit var navHostFragment: NavHostFragment

    /**
     * Set only by setBackToCategoryList.
     */
    private var backToCategoryList: Boolean = false
    private lateinit var mToolbar: ToolbarView
    lateinit var idType: IdType

    /**
     * Title passed in the TOOLBAR_TITLE extra; used as the fallback whenever currentData is
     * neither a Category nor a Store.
     */
    private var toolbarTitleSource: String? = null

    /**
     * The item the screen is showing, set from the DATA extra, by openCategory, or by
     * onMoreInfoLoaded; its runtime type picks the title and the Category branch of refreshPage.
     */
    var currentData: Any? = null
        private set

    private var transaction: Transaction? = null

    /**
     * Id read from the intent or set by openCategory; beyond categories it is also sent as storeId
     * for the store screen and as purchaseId for the transaction screen.
     */
    private var categoryId: String? = null

    /**
     * Last more-info answer, kept so that returning to the category screen can restore its title
     * and share button; openCategory clears it.
     */
    private var moreInfo: ShopMoreInfoResponse.Data? = null

    /**
     * Cached presenter results; each callback replaces the whole list before handing it to the
     * category fragment.
     */
    private val stores = ArrayList<Store>()
    private val subCategories = ArrayList<Subcategory>()
    private val products = ArrayList<Product>()
    private val items = ArrayList<Province>()
    private val filter = ProductFilter()

    /**
     * Title last set by updateTitle or onMoreInfoLoaded, readable by fragments.
     */
    var titleText = ""
        private set

    /**
     * Any click navigates to the store screen with the activity's categoryId, not with an id taken
     * from the clicked item.
     */
    private val adapter =
        StoreListAdapter(this, {
            navController.navigate(
                R.id.storeFragment,
                bundleOf("storeId" to categoryId, "isFromCart" to false),
            )
        }, ListType.STORE)

    /**
     * Cleared by openCategory together with the other cached lists.
     */
    val categoryList = ArrayList<Subcategory>()

    /**
     * Order matters: idType and categoryId must be read before loadIdType uses them, and the nav
     * host can only be found after setContentView has put the layout in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before setUpId, which may already send an event to this view model.
        viewModel.attachNavigator(this)
        idType = getIdType()
        categoryId = setUpId()
        toolbarTitleSource = getToolbarTitle()
        // Logs the deep link's path segments, which getIdType and setUpId index into.
        Logger.debug("pathSegments==> " + intent.data?.pathSegments)

        mPresenter.attachView(this)
        initPresenter(mPresenter)

        // Inflated without a parent; the root only becomes the content view below, after the
        // toolbar has been added to it.
        binding = ShopBinding.inflate(layoutInflater, null, false)

        // The back button first restores the title from currentData; on the wish-list screen it
        // closes the activity, elsewhere it pops through normal back handling.
        mToolbar = createToolbar(
            R.string.online_shop,
            onBackClick = {
                updateTitle()
                val id = navController.currentDestination?.id
                if (id == R.id.wishListFragment) {
                    // finish is overridden below, so leaving from an https deep link also reopens
                    // the main activity.
                    finish()
                } else {
                    onBackPressed()
                }
            },
            showSearch = true,
            onSearchClick = {
                val productType = intent.getStringExtra("productType")
                navController.navigate(
                    R.id.searchFragment,
                    bundleOf("productType" to (productType ?: "shop")),
                    navOptions { launchSingleTop = true }
                )
            }
        )

        binding.mToolbarContainer.addView(
            mToolbar.root,
            LinearLayout.LayoutParams(
                matchParent,
                wrapContent
            )
        )

        setContentView(binding.root)

        // navController is read from the same container; both need setContentView to have run
        // first.
        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment).navController

        // A DATA extra that fails to deserialize is swallowed and leaves currentData null, so the
        // title falls back to toolbarTitleSource.
        if (intent?.hasExtra("DATA") == true) {
            currentData = try {
                intent?.getSerializableExtra("DATA")
            } catch (e: Exception) {
                null
            }
        }
        // A cart passed by the caller is handed to the view model at once; a missing extra or one
        // of another type is ignored.
        if (intent?.hasExtra("CART_RESPONSE") == true) {
            (intent?.getSerializableExtra("CART_RESPONSE") as? CartResponse)?.let {
                viewModel.onCartUpdated(it)
            }
        }
        // Runs before the transaction check, so a by-id load is still requested when the activity
        // is opened for a transaction.
        categoryId?.let { loadIdType(idType, it) }

        // With a transaction extra onCreate returns here: setUp, the destination listener, the
        // title update and all the extra-driven navigation below are skipped.
        if (intent.hasExtra("transaction")) {
            transaction = intent.getSerializableExtra("transaction") as Transaction
            return
        }

        // setUp registers the destination listener before any navigate call below, so each jump
        // restyles the toolbar.
        setUp()
        updateTitle()

        // refresh related fragment data
        reloadCategory()

        // Each extra-driven jump first pops the current destination so the target replaces it
        // rather than stacking on it; several extras in one intent run in this order.
        if (intent.hasExtra("tag")) {
            navController.popBackStack()
            // -1 marks a color that was not passed; colors are sent as strings and the destination
            // listener parses them back with toInt.
            val primaryColor = intent.getIntExtra("primaryColor", -1).takeIf { it != -1 }
            val primaryDarkColor = intent.getIntExtra("primaryDarkColor", -1).takeIf { it != -1 }
            val productType =
                (intent.getSerializableExtra("productType") as? ProductType)?.type
                    ?: "shop"
            navController.navigate(
                R.id.filteredProductListFragment,
                bundleOf(
                    "tag" to intent.getStringExtra("tag"),
                    "componentType" to intent.getStringExtra("componentType"),
                    "productType" to productType,
                    "primaryColor" to primaryColor?.toString(),
                    "primaryDarkColor" to primaryDarkColor?.toString(),
                    "idType" to IdType.Shop,
                    "id" to null,
                    "toolbarTitle" to null
                )
            )
        }
        // The search jump needs the extra present and true; a false value does nothing.
        if (intent.hasExtra("search") && intent.getBooleanExtra("search", false)) {
            navController.popBackStack()
            navController.navigate(
                R.id.searchFragment,
                bundleOf("productType" to (intent.getStringExtra("productType") ?: "shop"))
            )
        }
        if (intent.hasExtra("deliver_method")) {
            navController.popBackStack()
            navController.navigate(
                R.id.deliverFragment, null, navOptions { launchSingleTop = true }
            )
        }
        // Unlike the other jumps this one does not pop first, so the payment screen is pushed on
        // top of the current destination.
        if (intent.hasExtra("payment")) {
            navController.navigate(
                R.id.paymentFragment, null, navOptions {
                    launchSingleTop = true
                }
            )
        }
        if (intent.hasExtra("cart")) {
            navController.popBackStack()
            navController.navigate(R.id.specialFieldItemFragment, bundleOf("cart" to intent.getSerializableExtra("cart")))
        }
        // The cart product is cast without a check; the product argument is sent as null and only
        // the cart product and color identify the item.
        if (intent.hasExtra("special_field")) {
            val cp = intent.getSerializableExtra("special_field") as CartProduct
            val color = intent.getStringExtra("product_color")
            navController.popBackStack()
            navController.navigate(
                R.id.specialFieldsFragment,
                bundleOf("cartProduct" to cp, "color" to color, "product" to null),
                navOptions { launchSingleTop = true }
            )
        }
    }

    /**
     * The category fragment is looked for only as the nav host's first child; an empty list or any
     * other failure is swallowed so the page refresh still runs.
     */
    private fun reloadCategory() {
        try {
            (navHostFragment.childFragmentManager.fragments[0] as? CategoryFragment)?.let { categoryFragment ->
                categoryFragment.clearAdapter()
            }
        } catch (e: Exception) {
        }
        refreshPage(idType)
    }

    /**
     * Called once from onCreate; the coroutines start while the activity is at least created, and
     * collectLatest lets a newer value cancel the handling of an older one.
     */
    private fun setUp() {
        lifecycleScope.launchWhenCreated {
            viewModel.queryFlow().collectLatest {
                mToolbar.setSearchQuery(it)
            }
        }

        lifecycleScope.launchWhenCreated {
            // Messages come from a channel, so each is shown once; null messages are skipped.
            viewModel.messages().receiveAsFlow().collectLatest { message ->
                message?.let {
                    showMessage(it)
                }
            }
        }

        // Every destination change first resets the toolbar to its default look, title and hidden
        // keyboard; the branches below then change only what that screen needs.
        navController.addOnDestinationChangedListener { _, nd, args ->
            // Reset the toolbar for every destination; the cases below override it
            mToolbar.hideSearchBar()
            binding.mToolbarContainer.show()
            mToolbar.root.show()
            updateTitle()
            mToolbar.hideLoading()
            mToolbar.setBackgroundColor2(R.color.toolbar)
            mToolbar.setToolbarColor(ContextCompat.getColor(this, R.color.toolbar))
            BackgroundUtil.setBackgroundColor(mToolbar.toolbar, ContextCompat.getColor(this, R.color.accent))
            ViewUtils.setLightStatusBar(this, false)
            ViewUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.background))
            mToolbar.hideKeyboard()
            when (nd.id) {
                // These fixed titles are set directly instead of coming from currentData.
                R.id.paymentFragment -> mToolbar.setTitle("پیش فاکتور")
                R.id.cartFragment -> mToolbar.setTitle("سبد خرید")
                R.id.categoryFragment -> {
                    mToolbar.clearList()
                    // Replays the saved more-info answer so returning to the category screen
                    // restores its title and share button without a new request.
                    moreInfo?.let { onMoreInfoLoaded(it) }
                }

                R.id.productSpecificationFragment -> mToolbar.setTitle(getString(R.string.specification))
                R.id.storeFragment -> {
                    BackgroundUtil.setBackgroundColor(mToolbar.toolbar, ContextCompat.getColor(this, R.color.accent))
                    // Reads the store flow's current value; the store collector in setUp redraws
                    // the share button when a new store arrives.
                    mToolbar.setTitle(viewModel.store().value.title ?: "")
                    // A share button appears only when the store yields share text; a second,
                    // terms button is added when it has terms of service.
                    viewModel.store().value.getShareText(getShareUrl(), getCategoryText())
                        ?.let { showShareButton(it, viewModel.store().value.termsOfServices.isNotEmpty()) }
                }

                R.id.productDetailFragment -> {
                    mToolbar.setTitle("")
                    // The product screen gets an empty title and a transparent toolbar background,
                    // and shows share and wish-list buttons.
                    BackgroundUtil.setBackgroundColor(
                        mToolbar.toolbar,
                        ContextCompat.getColor(this, R.color.transparent)
                    )
                    viewModel.productFlow().value.getShareText(getShareUrl(), getCategoryText())
                        ?.let { setShareAction(it, viewModel.productFlow().value.isFavorite) }
                }

                R.id.transactionFragment -> {
                    mToolbar.clearList()
                    mToolbar.setTitle(getString(R.string.my_purchase))
                }

                R.id.filteredProductListFragment -> {
                    mToolbar.clearList()
                    // The colors arrive as strings, sent that way by onCreate, and are parsed back
                    // to ints; a missing primary color leaves the reset defaults.
                    val primaryColor = args?.getString("primaryColor")?.toInt()
                    val primaryDarkColor = args?.getString("primaryDarkColor")?.toInt()
                    // Only a list opened with its own colors restyles the toolbar
                    if (primaryColor == null) return@addOnDestinationChangedListener
                    BackgroundUtil.setBackgroundColor(mToolbar.toolbar, ContextCompat.getColor(this, R.color.accent))
                    // Posted to the toolbar's queue, so the white background and black content
                    // color are applied after this listener has finished.
                    mToolbar.root.post {
                        mToolbar.setBackgroundColor2(R.color.white)
                        mToolbar.setToolbarColor(ContextCompat.getColor(this, R.color.black))
                    }
                    // Only when a dark color was passed does the status bar take it and switch to
                    // light-status-bar mode.
                    primaryDarkColor?.let {
                        ViewUtils.setLightStatusBar(this, true)
                        ViewUtils.setStatusBarColor(this, it)
                    }
                }

                R.id.searchFragment -> {
                    // Opens the search input prefilled with the view model's current query; each
                    // submitted query is passed to viewModel.search.
                    mToolbar.showInputDialog(viewModel.query) { query, _ -> viewModel.search(query) }
                }

                R.id.deliverFragment -> mToolbar.setTitle("اطلاعات ارسال")
                R.id.specialFieldsFragment -> mToolbar.setTitle(getString(R.string.complete_info_of_purchase))
                R.id.specialFieldItemFragment -> {
                    // The title comes from the cart's shop title and is replaced by the first
                    // item's product title when the cart has special fields.
                    val cart = args?.getSerializable("cart") as? Cart
                    cart?.let {
                        val title = it.shopTitle
                        if (title != null) {
                            mToolbar.setTitle(getString(R.string.shop_title, title))
                        } else {
                            mToolbar.setTitle("مشخصات سفارش")
                        }
                        // The trash button asks the presenter to remove the cart, then pops back
                        // if the cart object it holds has no items.
                        mToolbar.addButton(R.drawable.ic_trash_24) {
                            mPresenter.removeProduct(cart)
                            if (cart.items.isNullOrEmpty()) {
                                navController.popBackStack()
                            }
                        }
                        if (it.hasSpecialFields) {
                            it.items?.firstOrNull()?.productTitle?.let { title -> mToolbar.setTitle(title) }
                        }
                    }
                }

                else -> {
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            // Rebuilds the share and wish-list buttons whenever the product flow emits, for
            // example after the favorite state changes.
            viewModel.productFlow().collectLatest { product ->
                product.getShareText(getShareUrl(), getCategoryText())
                    ?.let { setShareAction(it, viewModel.productFlow().value.isFavorite) }
            }
        }

        lifecycleScope.launchWhenCreated {
            // Rebuilds the store share button whenever the store flow emits.
            viewModel.store().collectLatest { store ->
                store.getShareText(getShareUrl(), getCategoryText())
                    ?.let { showShareButton(it, viewModel.store().value.termsOfServices.isNotEmpty()) }
            }
        }
    }

    /**
     * Query parameter, then extra, then the second path segment, for both t and idType; a path too
     * short to index throws, which is caught and gives null.
     */
    @JvmName("idTypeOfLink")
    private fun getIdType(): IdType {
        val t = try {
            intent?.data?.getQueryParameter("t")
                ?: intent?.getStringExtra("t")
                ?: intent?.data?.pathSegments?.get(
                    1
                )
        } catch (e: Exception) {
            null
        }
        val idType = try {
            intent?.data?.getQueryParameter("idType")
                ?: intent?.getStringExtra("idType")
                ?: intent?.data?.pathSegments?.get(
                    1
                )
        } catch (e: Exception) {
            null
        }
        // t takes priority and goes through fromValue, the idType string through fromName with
        // "store" replaced by "shop"; if neither is found the result is NoId. Because both fall
        // back to the same path segment, a link that has only that segment is read as t.
        return when {
            t != null -> IdType.fromValue(t)
            idType != null -> IdType.fromName(idType.replace("store", "shop"))
            else -> IdType.NoId
        }
    }

    /**
     * Reads the TOOLBAR_TITLE extra, giving null if the extra is missing or cannot be read.
     */
    private fun getToolbarTitle(): String? {
        return if (intent?.hasExtra("TOOLBAR_TITLE") == true) {
            try {
                intent?.getStringExtra("TOOLBAR_TITLE")
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * A fourth path segment, if present, is sent to the view model as a title event wrapped in a
     * Subcategory, once the activity is created.
     */
    private fun setUpId(): String? {
        intent.data?.pathSegments?.getOrNull(3)?.let { segment ->
            lifecycleScope.launchWhenCreated {
                viewModel.intents().send(
                    ShopEvent.TitleEvent(Subcategory(ids = listOf(segment)))
                )
            }
        }
        // Id order: the "i" extra, then the "id" extra, then the "i" and "id" query parameters,
        // then the third path segment; an extra that is present but unreadable gives null, with no
        // fallback.
        val id = when {
            intent?.hasExtra("i") == true -> try {
                intent?.getStringExtra("i")
            } catch (e: Exception) {
                null
            }
            intent?.hasExtra("id") == true -> try {
                intent?.getStringExtra("id")
            } catch (e: Exception) {
                null
            }
            else -> intent?.data?.getQueryParameter("i")
                ?: intent?.data?.getQueryParameter("id")
                ?: try {
                    intent?.data?.pathSegments?.getOrNull(2)
                } catch (e: Exception) {
                    null
                }
        }
        // Sets categoryId here as well as returning it; onCreate stores the returned value again.
        id?.let { categoryId = it }
        return id
    }

    /**
     * Switches the screen to another category: drops the cached lists and saved more-info so no
     * old data shows, then opens the category screen.
     */
    fun openCategory(category: Category) {
        categoryId = category.categoryId
        currentData = category
        moreInfo = null
        categoryList.clear()
        products.clear()
        stores.clear()

        navController.navigate(R.id.categoryFragment, null, navOptions { launchSingleTop = true })
        // Posted so the by-id and category loads are sent after the navigate call has returned;
        // both are skipped when the category has no categoryId.
        binding.root.post {
            category.categoryId?.let { loadIdType(IdType.Category, it) }

            category.categoryId?.let {
                mPresenter.loadCategory(
                    categoryId = it,
                    tag = intent.getStringExtra("tag")
                )
            }
        }
    }

    /**
     * Stores the back-handling flag and shows the given title, empty when it is null.
     */
    fun setBackToCategoryList(title: String?, backToCategoryListOnBackPressed: Boolean = false) {
        backToCategoryList = backToCategoryListOnBackPressed
        mToolbar.setTitle(title ?: "")
    }

    /**
     * Store, category and product are applied in that order, so when several are present the
     * product wins over the category, and the category wins over the store.
     */
    override fun onMoreInfoLoaded(moreInfoResponse: ShopMoreInfoResponse.Data) {
        this.moreInfo = moreInfoResponse
        moreInfoResponse.let { response ->
            response.store?.let {
                currentData = it
            }
            response.category?.let {
                currentData = it
            }
            response.product?.let {
                currentData = it
            }
        }

        // A product leaves the title empty and triggers refreshPage only when the activity was not
        // started with DATA; a store or category supplies its own title, anything else falls back
        // to toolbarTitleSource.
        titleText = when (val data = currentData) {
            is Product -> "".also { if (intent?.hasExtra("DATA") != true) refreshPage(idType) }
            is Store -> data.title
            is Category -> {
                viewModel.category = data
                // Charity categories get no share button.
                if (data.productType != ProductType.CHARITY.type) {
                    data.getShareText(getShareUrl(), getCategoryText())
                        ?.let { showShareButton(it, false) }
                }
                data.title
            }

            else -> toolbarTitleSource
        }.orEmpty()
        mToolbar.setTitle(titleText)
    }

    /**
     * Shows a share icon and, when the shop has terms, a question icon; the clicked icon is found
     * from its position among the toolbar's children.
     */
    private fun showShareButton(shareText: String, hasShopTerms: Boolean) {
        val icons = listOfNotNull(
            ContextCompat.getDrawable(this, R.drawable.ic_share_24),
            if (hasShopTerms) {
                ContextCompat.getDrawable(this, R.drawable.ic_circled_question_24)?.apply {
                    setTint(ColorResolver.getColor(this@ShopActivity, R.color.onAccent))
                }
            } else null
        )
        mToolbar.setButtons(icons) { button ->
            val index = icons.size - 1 - mToolbar.contentLayout.indexOfChild(button)
            if (index == 0) {
                startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText),
                        null
                    )
                )
            } else {
                viewModel.showShopTerms()
            }
        }
    }

    /**
     * Moves the nav graph to the screen for the given id type, most cases popping the current
     * destination first; NoId and types not listed here do nothing.
     */
    fun refreshPage(idType: IdType) {
        mToolbar.root.show()
        when (idType) {
            IdType.Shop -> {
                // Needs a categoryId, which is sent as storeId; the product type extra falls back
                // to "shop" when absent or of another type.
                categoryId?.let {
                    navController.popBackStack()
                    val productType =
                        (intent.getSerializableExtra("productType") as? ProductType)?.type
                            ?: "shop"
                    navController.navigate(
                        R.id.storeFragment,
                        bundleOf(
                            "storeId" to it,
                            "isFromCart" to false,
                            "productType" to productType
                        )
                    )
                }
            }

            IdType.Category -> {
                categoryId?.let { categoryId ->
                    val data = currentData
                    // If the current data is a Category, its id is loaded instead of categoryId;
                    // when that id is null no load is sent, but the navigation still happens.
                    if (data is Category) {
                        data.id?.let { productsCategoryId ->
                            mPresenter.loadCategory(
                                categoryId = productsCategoryId,
                                tag = intent.getStringExtra("tag")
                            )
                        }
                    } else {
                        mPresenter.loadCategory(categoryId = categoryId, tag = intent.getStringExtra("tag"))
                    }
                    navController.popBackStack()
                    navController.navigate(
                        R.id.categoryFragment,
                        null,
                        navOptions { launchSingleTop = true }
                    )
                }
            }

            IdType.Product -> {
                (currentData as? Product)?.let {
                    // refreshProduct is joined before refreshProductView starts, so the view
                    // refresh runs only after the product refresh has finished.
                    lifecycleScope.launchWhenCreated {
                        launch { viewModel.refreshProduct(it) }.join()
                        launch { viewModel.refreshProductView(it) }
                    }
                }
            }

            IdType.Transaction -> {
                mToolbar.setTitle(getString(R.string.my_puchases))
                navController.popBackStack()
                navController.navigate(R.id.transactionFragment)
            }

            IdType.Cart -> {
                mToolbar.setTitle(getString(R.string.cart))
                navController.popBackStack()
                navController.navigate(R.id.cartFragment)
            }

            else -> {}
        }
    }

    /** API Response Functions**/

    private fun loadIdType(idType: IdType, id: String) {
        if (idType == IdType.NoId) return
        mPresenter.loadById(idType.getName(), id)
    }

    /**
     * The list is copied into the cache and pushed to the category fragment only when it is the
     * nav host's first child.
     */
    override fun onSubCategoriesLoaded(subCategories: List<Subcategory>) {
        this.subCategories.clear()
        this.subCategories.addAll(subCategories)
        if (navHostFragment.childFragmentManager.fragments[0] is CategoryFragment) {
            (navHostFragment.childFragmentManager.fragments[0] as CategoryFragment).showSubCategories(
                this.subCategories
            )
        }
    }

    override fun onProductsLoaded(products: List<Product>) {
        this.products.clear()
        this.products.addAll(products)
        if (navHostFragment.childFragmentManager.fragments[0] is CategoryFragment) {
            (navHostFragment.childFragmentManager.fragments[0] as CategoryFragment).showProducts(
                this.products
            )
        }
    }

    override fun onStoresLoaded(stores: List<Store>) {
        this.stores.clear()
        this.stores.addAll(stores)
        if (navHostFragment.childFragmentManager.fragments[0] is CategoryFragment) {
            (navHostFragment.childFragmentManager.fragments[0] as CategoryFragment).showStores(
                this.stores
            )
        }
    }

    /**
     * Asks the view model to refresh the store list.
     */
    fun refreshData() {
        viewModel.refreshStoresList()
    }

    /**
     * Unlike onMoreInfoLoaded, a Product is not handled here and falls back to toolbarTitleSource.
     */
    private fun updateTitle() {
        val title = when (val data = currentData) {
            is Category -> data.title
            is Store -> data.title
            else -> toolbarTitleSource
        }
        titleText = title.orEmpty()
        mToolbar.setTitle(titleText)
    }

    fun setToolbarTitle(title: String) {
        mToolbar.setTitle(title)
    }

    /**
     * Opens the transaction screen with categoryId as the purchase id and the page extra, which
     * defaults to 1, before the default handling runs.
     */
    override fun onTransactionCompleted(transaction: Transaction) {
        navController.navigate(
            R.id.transactionFragment, bundleOf(
                "purchaseId" to categoryId, "hasCart" to false, "page" to (intent?.getIntExtra(
                    "page", 1
                ) ?: 1)
            )
        )
        super.onTransactionCompleted(transaction)
    }

    /**
     * When the activity was opened by an https link, closing it opens the main activity at
     * bottom-navigation position 5; CLEAR_TOP with SINGLE_TOP reuses an existing main activity
     * instead of stacking a new one.
     */
    override fun finish() {
        val scheme = this.intent?.data?.scheme
        if (scheme == "https") {
            val mainActivity = Intent(this, MainActivity::class.java)
            mainActivity.putExtra("BOTTOM_NAVIGATION_POSITION", 5)
            mainActivity.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(mainActivity)
        }
        super.finish()
    }

    override fun onDestroy() {
        // The presenter is released before the activity is torn down.
        mPresenter.release()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default up handling only when the nav graph cannot go up itself.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * The share URL comes from the shop info, with a fixed default when none is loaded.
     */
    private fun getShareUrl() =
        viewModel.shopInfo().value?.shareUrl ?: "https://shop.example"

    /**
     * Uses the second category when there are two or more, otherwise the first; a missing list
     * gives an empty string.
     */
    private fun getCategoryText() =
        viewModel.shopInfo().value?.categories
            ?.let { if (it.size > 1) it.getOrNull(1) else it.firstOrNull() }.orEmpty()

    /**
     * Shows share and wish-list icons; while loading, a spinner takes the heart's place and its
     * taps are ignored.
     */
    private fun setShareAction(
        shareText: String,
        isInWishList: Boolean,
        isLoading: Boolean = false
    ) {
        val icons = listOfNotNull(
            ContextCompat.getDrawable(this, R.drawable.ic_share_24),
            if (isLoading) {
                CircularProgressDrawable(this)
                    .apply {
                        // About two density-independent pixels, truncated to whole pixels: density
                        // 2.75 gives 5.5, stored as 5.
                        strokeWidth = (2 * resources.displayMetrics.density).toInt().toFloat()
                        setColorSchemeColors(
                            ContextCompat.getColor(
                                this@ShopActivity,
                                R.color.toolbar
                            )
                        )
                        start()
                    }
            } else {
                ContextCompat.getDrawable(
                    this,
                    if (isInWishList) R.drawable.ic_heart_filled_24 else R.drawable.ic_heart_outline_24
                )
            }
        )
        mToolbar.setButtons(icons) { button ->
            val index = icons.size - 1 - mToolbar.contentLayout.indexOfChild(button)
            if (index == 0) {
                startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText),
                        null
                    )
                )
            } else if (!isLoading) {
                // Sends the opposite of the current wish-list state; the product collector in
                // setUp redraws the heart when the flow emits.
                viewModel.toggleWishList(!isInWishList)
            }
        }
    }
}
