/*
 * Reports in-app user actions to three analytics services at once: AdTrace, Firebase Analytics and
 * Yandex Metrica. Each track method picks an EventType and passes a lambda that adds key/value
 * pairs. sendEvent runs that lambda once for each service's parameter holder, and putParam writes
 * into whichever holder it is given. The add*Params helpers are shared by many track methods, so a
 * Product, Store, Address, Category or Subcategory is described the same way in every event that
 * carries it. EventType pairs each event with an AdTrace token, and the lowercase enum name is the
 * event name for the other two services.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.yandex.metrica.YandexMetrica
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent
import ir.mimelin.android.Base
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import java.util.Locale
import params.AnalyticsParams
import payment.PaymentUrlResponse
import shop.ShopCartState
import wishlist.Category
import wishlist.ProductType
import wishlist.Subcategory

object EventTracker {
    /**
     * Created once, when the object is first accessed, with Base.get() as the context, so that
     * must already return a usable context before any method here is first called.
     */
    private val firebase = FirebaseAnalytics.getInstance(Base.get())

    fun trackTransactionResult(transaction: Transaction) {
        // A null state key sends nothing at all. The two known payment status types map to success
        // or failure, and any other non-null key is reported as a pending payment.
        val eventType = when (transaction.state?.key) {
            Transaction.PaymentStatus.SuccessfulStatus.type -> EventType.SUCCESSFUL_PAYMENT
            Transaction.PaymentStatus.UnsuccessfulStatus.type -> EventType.UNSUCCESSFUL_PAYMENT
            null -> null
            else -> EventType.WAITING_PAYMENT
        }
        if (eventType != null) {
            sendEvent(eventType) {
                putParam(it, "transaction_id", transaction.identifier)
                // The price parameter is left out when priceTens() returns null; the transaction
                // id is always sent.
                transaction.priceTens()?.let { price ->
                    putParam(it, "price", price)
                }
            }
        }
    }

    /**
     * productType.type supplies the content_type string, the same field that trackStoreClick and
     * trackShareStore compare against.
     */
    fun trackShopElementClick(title: String, id: String, productType: ProductType) {
        sendEvent(EventType.CLICK_SHOP_ELEMENT) {
            putParam(it, "item_name", title)
            putParam(it, "item_id", id)
            putParam(it, "content_type", productType.type)
        }
    }

    /**
     * Adds only the fields that are non-null, so a Product with no title produces an event without
     * item_name rather than an empty value. The `it` argument is whatever holder sendEvent is
     * currently filling, and it is forwarded to putParam unchanged.
     */
    fun addProductParams(product: Product, it: Any) {
        product.title?.let { title ->
            putParam(it, "item_name", title)
        }
        product.id?.let { id ->
            putParam(it, "item_id", id)
        }
        product.productType?.let { productType ->
            putParam(it, "content_type", productType)
        }
        // The price goes through toLong() before being turned into text, so a floating value such
        // as 12500.0 is sent as "12500", with no decimal part.
        product.price?.let { price ->
            putParam(it, "price", price.toLong().toString())
        }
    }

    /**
     * Uses the same item_name, item_id and content_type keys as products and categories, so the
     * event type is what tells a store apart from a product in reports.
     */
    fun addStoreParams(store: Store, it: Any) {
        store.title?.let { title ->
            putParam(it, "item_name", title)
        }
        store.shopId?.let { shopId ->
            putParam(it, "item_id", shopId)
        }
        store.productType?.let { productType ->
            putParam(it, "content_type", productType)
        }
        // Only stores add item_category, taken from persianCategory when that is non-null.
        store.persianCategory?.let { persianCategory ->
            putParam(it, "item_category", persianCategory)
        }
    }

    /**
     * Only the English city and province names are sent. Either key is omitted when the city or
     * province, or its English name, is null.
     */
    fun addAddressParams(address: Address, it: Any) {
        address.city?.nameEn?.let { cityName ->
            putParam(it, "city", cityName)
        }
        address.province?.nameEn?.let { provinceName ->
            putParam(it, "province", provinceName)
        }

    }

    /**
     * Same key layout as addSubCategoryParams below; each field is skipped when null.
     */
    fun addCategoryParams(category: Category, it: Any) {
        category.title?.let { title ->
            putParam(it, "item_name", title)
        }
        category.id?.let { id ->
            putParam(it, "item_id", id)
        }
        category.productType?.let { productType ->
            putParam(it, "content_type", productType)
        }
    }

    fun addSubCategoryParams(subcategory: Subcategory, it: Any) {
        subcategory.title?.let { title ->
            putParam(it, "item_name", title)
        }
        subcategory.id?.let { id ->
            putParam(it, "item_id", id)
        }
        subcategory.productType?.let { productType ->
            putParam(it, "content_type", productType)
        }
    }

    fun trackSubcategoryValue(
        valueName: ValueName,
        productType: String,
    ) {
        // A value that is empty or only whitespace sends no event at all, for example "  ".
        if (valueName.value.trim().isEmpty()) return
        sendEvent(EventType.CLICK_ON_SUBCATEGORY) {
            putParam(it, "item_name", valueName.name)
            putParam(it, "item_id", valueName.value)
            putParam(it, "content_type", productType)
        }
    }

    /**
     * The params lambda is optional. Events without it carry only the origin parameter.
     */
    fun sendEvent(type: EventType, params: ((Any) -> Unit)? = null) {
        // Adtrace
        val event = AdTraceEvent(type.adTraceKey)
        // The same lambda is called three times, once with each service's holder: an AdTraceEvent,
        // an AnalyticsParams and a HashMap. It must therefore add the same data on every call and
        // do nothing else that would repeat.
        params?.invoke(event)
        // origin is added after the caller's parameters for each service, so every event carries
        // it.
        putParam(event, "origin", "play")
        AdTrace.trackEvent(event)

        // Firebase
        val name = type.getName()
        val p = AnalyticsParams()
        params?.invoke(p)
        putParam(p, "origin", "play")
        // AnalyticsParams collects the pairs, and toBundle() converts them into the form that
        // logEvent takes.
        firebase.logEvent(name, p.toBundle())

        // Yandex
        val yandexName = type.getName()
        val yandexParams = HashMap<String, Any>()
        params?.invoke(yandexParams)
        putParam(yandexParams, "origin", "play")
        // Yandex takes a plain map. It is filled through the HashMap branch of putParam.
        YandexMetrica.reportEvent(yandexName, yandexParams)
    }

    // Adds the parameter to whichever tracker's parameter holder is passed in
    fun putParam(it: Any?, key: String, value: String) {
        // Three separate type checks. A holder of any other type, or null, is silently ignored, so
        // a param lambda that is handed something else adds nothing. The HashMap is cast to a map
        // of String values without checking its contents.
        when (it) {
            is HashMap<*, *> -> (it as HashMap<String, String>).put(key, value)
        }
        when (it) {
            is AdTraceEvent -> it.addEventParameter(key, value)
        }
        when (it) {
            is AnalyticsParams -> it.put(key, value)
        }
    }

    /**
     * Sends the search query together with the tag title and the product type string.
     */
    fun trackShopTagClick(title: String, query: String, productType: ProductType) {
        sendEvent(EventType.SHOP_TAG) {
            putParam(it, "item_name", title)
            putParam(it, "query", query)
            putParam(it, "content_type", productType.type)
        }
    }

    fun trackCartChange(product: Product, plus: Boolean) {
        // Looks up the product in the cart as currently held by ShopCartState, matching productId
        // against product.id. A null flow value, data or item list counts as "not in cart".
        val item = ShopCartState.getCartFlow().value?.data?.items?.find {
            it.productId == product.id
        }?.let { it }

        // The event is chosen from the cart state at call time. If the flow already holds the
        // updated quantity when this runs, the chosen event shifts, so calling it before or after
        // the cart update changes what is reported.
        val eventType = when (item != null) {
            true -> {
                if (plus) EventType.INCREASE_PRODUCT_NUMBER else {
                    // A quantity above 1 is a decrease, for example 3 going down. A quantity of 1
                    // or less is treated as removing the item. When the product was not found, a
                    // decrease is also reported as REMOVE_FROM_CART.
                    if ((item?.quantity ?: 0) > 1) EventType.DECREASE_PRODUCT_NUMBER else EventType.REMOVE_FROM_CART
                }
            }

            false -> {
                if (plus) EventType.ADD_TO_CART else EventType.REMOVE_FROM_CART
            }
        }
        sendEvent(eventType) {
            addProductParams(product, it)
        }
    }

    fun trackChatWithSupport() {
        sendEvent(EventType.CHAT_WITH_SUPPORT)
    }

    fun trackIncomeButtonClick(product: Product) {
        sendEvent(EventType.CLICK_ON_INCOME_BUTTON) {
            addProductParams(product, it)
        }
    }

    fun trackCreateReferralId() {
        sendEvent(EventType.CREATE_REFERRAL_ID)
    }

    fun trackDeleteAddress(address: Address) {
        sendEvent(EventType.DELETE_ADDRESS) {
            addAddressParams(address, it)
        }
    }

    /**
     * A seller's cart is described by its cart id and shop title, each sent only when non-null.
     */
    fun trackDeleteSellerProduct(cart: Cart) {
        sendEvent(EventType.DELETE_SELLER_PRODUCT) {
            cart.cartId?.let { cartId ->
                putParam(it, "item_id", cartId)
            }
            cart.shopTitle?.let { shopTitle ->
                putParam(it, "item_name", shopTitle)
            }
        }
    }

    fun trackEditAddress(address: Address) {
        sendEvent(EventType.EDIT_ADDRESS) {
            addAddressParams(address, it)
        }
    }

    fun trackEditProfile() {
        sendEvent(EventType.EDIT_PROFILE)
    }


    fun trackProductClick(product: Product) {
        sendEvent(EventType.CLICK_ON_PRODUCT) {
            addProductParams(product, it)
        }
    }

    fun trackStoreClick(store: Store) {
        // Only a productType equal to ProductType.BRAND.type counts as an influencer click. Any
        // other value, including null, is reported as a store click.
        if (store.productType == ProductType.BRAND.type)
            sendEvent(EventType.CLICK_ON_INFLUENCER) {
                addStoreParams(store, it)
            } else {
            sendEvent(EventType.CLICK_ON_STORE) {
                addStoreParams(store, it)
            }
        }
    }

    fun trackCategoryClick(category: Category) {
        sendEvent(EventType.CLICK_ON_CATEGORY) {
            addCategoryParams(category, it)
        }
    }

    fun trackSubcategoryClick(subcategory: Subcategory) {
        sendEvent(EventType.CLICK_ON_SUBCATEGORY) {
            addSubCategoryParams(subcategory, it)
        }
    }

    fun trackIncomeDetail() {
        sendEvent(EventType.INCOME_DETAIL)
    }

    fun trackIncreaseCredit() {
        sendEvent(EventType.INCREASE_CREDIT)
    }

    fun trackInsuranceOpen() {
        sendEvent(EventType.INSURANCE)
    }

    fun trackInternetOpen() {
        sendEvent(EventType.INTERNET)
    }

    fun trackLikeChange(product: Product, like: Boolean) {
        if (like) {
            sendEvent(EventType.LIKE_PRODUCT) {
                addProductParams(product, it)
            }
        } else {
            sendEvent(EventType.UNLIKE_PRODUCT) {
                addProductParams(product, it)
            }
        }
    }

    fun trackLogIn() {
        sendEvent(EventType.LOG_IN)
    }

    fun trackLogOut() {
        sendEvent(EventType.LOG_OUT)
    }

    fun trackMoneyTransfer() {
        sendEvent(EventType.MONEY_TRANSFER)
    }

    fun trackProductMoreDetails(product: Product) {
        sendEvent(EventType.PRODUCT_MORE_DETAILS) {
            addProductParams(product, it)
        }
    }

    fun trackMyInfo() {
        sendEvent(EventType.MY_INFO)
    }

    fun trackMyPurchase() {
        sendEvent(EventType.MY_PURCHASE)
    }

    fun trackNextToPaymentType() {
        sendEvent(EventType.NEXT_TO_KIND_OF_PAYMENT)
    }

    /**
     * Records the step of moving on to the payment gateway, using the server's payment response
     * and the purchase being paid.
     */
    fun trackPaymentGateway(
        names: String?,
        paymentUrlResponse: PaymentUrlResponse,
        mPaymentGetModel: PurchaseDetailBottomSheet.PaymentGetModel,
    ) {
        sendEvent(EventType.NEXT_TO_PAYMENT_GETWAY) {
            // The items text is passed through as given and skipped when names is null.
            names?.let { items ->
                putParam(it, "items", items)
            }
            // The amount is truncated to an Int and divided by 10 with integer division, for
            // example 150005 becomes "15000".
            putParam(
                it,
                "price",
                (paymentUrlResponse.data?.amount?.toInt()?.div(10).toString())
            )
            // The Wallet type is written only when the purchase allows a wallet and the response
            // also marks the payment as a wallet payment.
            if (mPaymentGetModel.purchase.isWalletEnabled) {
                if (paymentUrlResponse.data?.isWallet == true) {
                    putParam(it, "payment_type", "Wallet")

                }
            }
            // After that, payment_type is written again as InApp or Internet depending on
            // isInternet. Only internet purchases also send the purchase title as item_name.
            if (!mPaymentGetModel.purchase.isInternet) {
                putParam(it, "payment_type", "InApp")
            }
            if (mPaymentGetModel.purchase.isInternet) {
                putParam(it, "payment_type", "Internet")
                putParam(it, "item_name", mPaymentGetModel.purchase.title)
            }
        }
    }

    fun trackNextToPaymentPage() {
        sendEvent(EventType.NEXT_TO_PAYMENT_PAGE)
    }

    fun trackNextToShippingPage() {
        sendEvent(EventType.NEXT_TO_SHIPPING_PAGE)
    }

    fun trackPayBarcodeBill() {
        sendEvent(EventType.PAY_BARCODE_BILL)
    }

    fun trackPayIdBill() {
        sendEvent(EventType.PAY_ID_BILL)
    }

    fun trackPlayIncomeVideo() {
        sendEvent(EventType.PLAY_INCOME_VIDEO)
    }

    fun trackPreregistrationInvite() {
        sendEvent(EventType.PREREGISTRATION_INVITE)
    }

    fun trackPrivateInvite() {
        sendEvent(EventType.PRIVATE_INVITE)
    }

    fun trackCashOut() {
        sendEvent(EventType.CASH_OUT)
    }

    fun trackProductImageClick(product: Product) {
        sendEvent(EventType.CLICK_ON_PRODUCT_IMAGE) {
            addProductParams(product, it)
        }
    }

    fun trackProductMoreDescription(product: Product) {
        sendEvent(EventType.PRODUCT_MORE_DESCRIPTION) {
            addProductParams(product, it)
        }
    }

    fun trackReferralId() {
        sendEvent(EventType.REFERRAL_ID)
    }

    fun trackSearch() {
        sendEvent(EventType.SEARCH)
    }

    fun trackShareProduct(product: Product) {
        sendEvent(EventType.SHARE_PRODUCT) {
            addProductParams(product, it)
        }
    }

    fun trackShareStore(store: Store) {
        // The test here is the reverse of trackStoreClick. Only ProductType.SHOP.type counts as a
        // store, and any other value, including null, is shared as an influencer.
        if (store.productType == ProductType.SHOP.type) {
            sendEvent(EventType.SHARE_STORE) {
                addStoreParams(store, it)
            }
        } else {
            sendEvent(EventType.SHARE_INFLUENCER) {
                addStoreParams(store, it)
            }
        }
    }

    fun trackShareCategory(category: Category) {
        sendEvent(EventType.SHARE_CATEGORY) { addCategoryParams(category, it) }
    }

    fun trackAddAddress(address: Address) {
        sendEvent(EventType.ADD_ADDRESS) { addAddressParams(address, it) }
    }

    fun trackShareSubcategory(subcategory: Subcategory) {
        sendEvent(EventType.SHARE_SUBCATEGORY) { addSubCategoryParams(subcategory, it) }
    }

    fun trackAirplaneTicket() {
        sendEvent(EventType.AIRPLANE_TICKET)
    }

    fun trackStoreBannerClick(store: Store) {
        sendEvent(EventType.CLICK_ON_STORE_BANNER) { addStoreParams(store, it) }
    }

    fun trackAuthentication() {
        sendEvent(EventType.AUTHENTICATION)
    }

    fun trackBill() {
        sendEvent(EventType.BILL)
    }

    fun trackViewAllStoreProducts(store: Store) {
        sendEvent(EventType.VIEW_ALL_STORE_PRODUCTS) {
            addStoreParams(store, it)
        }
    }

    fun trackBuyAirplaneTicket() {
        sendEvent(EventType.BUY_AIRPLANE_TICKET)
    }

    fun trackViewCartPage() {
        sendEvent(EventType.VIEW_CART_PAGE)
    }

    fun trackBuyDirectCharge() {
        sendEvent(EventType.BUY_DIRECT_CHARGE)
    }

    fun trackBuyInsurance() {
        sendEvent(EventType.BUY_INSURANCE)
    }

    fun trackBuyInternet() {
        sendEvent(EventType.BUY_INTERNET)
    }

    fun trackBuyUssdCharge() {
        sendEvent(EventType.BUY_USSD_CHARGE)
    }


    fun trackCarService() {
        sendEvent(EventType.CAR_SERVICE)
    }

    fun trackCharge() {
        sendEvent(EventType.CHARGE)
    }

    fun trackCharity() {
        sendEvent(EventType.CHARITY)
    }

    /**
     * Each constant holds the token AdTrace uses to identify the event, and its name is the event
     * name for the other services. Renaming a constant changes what Firebase and Yandex receive.
     */
    enum class EventType(
        val adTraceKey: String,
    ) {
        //////////////////////////////////    Products    /////////////////////////////////////////////////
        CLICK_ON_PRODUCT(adTraceKey = "3er8ql"),
        SHARE_PRODUCT(adTraceKey = "9puz49"),
        CLICK_ON_PRODUCT_IMAGE(adTraceKey = "f2ynkh"),
        PRODUCT_MORE_DESCRIPTION(adTraceKey = "keaj9p"),
        PRODUCT_MORE_DETAILS(adTraceKey = "owy210"),


        //////////////////////////////////    Shops and Influencers and Categories    /////////////////////////////////////////////////
        CLICK_ON_STORE(adTraceKey = "2wtzzz"),
        SHARE_STORE(adTraceKey = "wt3a0y"),
        CLICK_ON_CATEGORY(adTraceKey = "bf2eq4"),
        SHARE_CATEGORY(adTraceKey = "f0e1bp"),
        //////////////////////////////////    Subcategories    /////////////////////////////////////////////////
        CLICK_ON_SUBCATEGORY(adTraceKey = "xu1i08"),
        SHOP_TAG(adTraceKey = "w68hsj"),
        CLICK_SHOP_ELEMENT(adTraceKey = "fpr6p9"),

        //////////////////////////////////    Cart    /////////////////////////////////////////////////
        ADD_TO_CART(adTraceKey = "1e93bh"),
        REMOVE_FROM_CART(adTraceKey = "f4s7qx"),
        VIEW_CART_PAGE(adTraceKey = "ihihe8"),

        //////////////////////////////////    Payment    /////////////////////////////////////////////////

        SUCCESSFUL_PAYMENT(adTraceKey = "c1r0em"),
        UNSUCCESSFUL_PAYMENT(adTraceKey = "2ah5cr"),
        WAITING_PAYMENT(adTraceKey = "6ifmyc"),
        //////////////////////////////////    Sellers    /////////////////////////////////////////////////
        DELETE_SELLER_PRODUCT(adTraceKey = "yq1f07"),

        //////////////////////////////////    Addresses    /////////////////////////////////////////////////
        NEXT_TO_SHIPPING_PAGE(adTraceKey = "135p70"),
        ADD_ADDRESS(adTraceKey = "f0jglb"),
        EDIT_ADDRESS(adTraceKey = "2q3ge8"),
        DELETE_ADDRESS(adTraceKey = "t0kxib"),

        //////////////////////////////////   Purchase    /////////////////////////////////////////////////
        NEXT_TO_PAYMENT_PAGE(adTraceKey = "81dobv"),
        NEXT_TO_KIND_OF_PAYMENT(adTraceKey = "cfvo8g"),
        NEXT_TO_PAYMENT_GETWAY(adTraceKey = "0sgw76"),

        VIEW_ALL_STORE_PRODUCTS(adTraceKey = "4zxr89"),
        CLICK_ON_STORE_BANNER(adTraceKey = "l62fyx"),
        SEARCH(adTraceKey = "3mhb12"),
        MY_PURCHASE(adTraceKey = "oo9oyz"),
        SHARE_SUBCATEGORY(adTraceKey = "yrff5i"),
        LIKE_PRODUCT("qj0kxj"),
        UNLIKE_PRODUCT("pmsy8y"),
        CLICK_ON_INCOME_BUTTON("0zcg0h"),
        DECREASE_PRODUCT_NUMBER("2bujqa"),
        INCREASE_PRODUCT_NUMBER("9bsmv9"),
        CLICK_ON_SELLER("dzcyk3"),
        MORE_DESCRIPTION("oroe9k"),


        CHARGE(adTraceKey = "d41o05"),
        INTERNET(adTraceKey = "xcsjj6"),
        MONEY_TRANSFER(adTraceKey = "fkn4g9"),
        BILL(adTraceKey = "le6tse"),
        CAR_SERVICE(adTraceKey = "6nao6l"),
        AIRPLANE_TICKET(adTraceKey = "o6ttgu"),
        INSURANCE(adTraceKey = "97vwbd"),
        CHARITY(adTraceKey = "ovfu39"),

        MY_INFO(adTraceKey = "hl8i8y"),
        CLICK_VIP(adTraceKey = "5znydk"),
        INFLUENCER_CATEGORY(adTraceKey = "di20o8"),
        CLICK_ON_ALL_INFLUENCER(adTraceKey = "foxr9r"),
        SCROLL_DOWN_IN_INFLUENCER(adTraceKey = "6z291v"),
        MORE_DESCRIPTION_VIP(adTraceKey = "dpuj96"),
        SHARE_INFLUENCER(adTraceKey = "p7xijc"),
        CLICK_ON_INFLUENCER(adTraceKey = "i71q77"),
        SCROLL_DOWN_IN_VIP(adTraceKey = "gem707"),
        BUY_INSURANCE(adTraceKey = "pehn6q"),
        BUY_AIRPLANE_TICKET(adTraceKey = "gtwfx5"),
        PAY_BARCODE_BILL(adTraceKey = "6uvd3j"),
        PAY_ID_BILL(adTraceKey = "gilm6z"),
        BUY_INTERNET(adTraceKey = "dt0ghc"),
        BUY_USSD_CHARGE(adTraceKey = "zchj1r"),
        BUY_DIRECT_CHARGE(adTraceKey = "g0tudo"),
        CREATE_REFERRAL_ID(adTraceKey = "so0sj6"),
        PREREGISTRATION_INVITE(adTraceKey = "cful8z"),
        PRIVATE_INVITE(adTraceKey = "vfd21u"),
        BUSINESS_CARD_INVITE("nm4oi3"),
        ID_INVITE("fb9bv7"),
        FAST_INVITE("ty1l5e"),
        INCOME_DETAIL(adTraceKey = "km0zra"),
        CASH_OUT(adTraceKey = "x36h7q"),
        PLAY_INCOME_VIDEO(adTraceKey = "r97pcx"),
        INCREASE_CREDIT(adTraceKey = "jhu4dj"),
        CHAT_WITH_SUPPORT(adTraceKey = "9udynf"),
        REFERRAL_ID(adTraceKey = "s36kvm"),
        AUTHENTICATION(adTraceKey = "swmif9"),
        EDIT_PROFILE(adTraceKey = "7qnxn9"),
        LOG_OUT("g6xd3p"),
        LOG_IN(adTraceKey = "7icbj3");


        /**
         * Locale.ROOT keeps the lowercase form the same on every device locale. It matters for
         * names with "I", such as CLICK_ON_INFLUENCER, which must stay "click_on_influencer".
         */
        fun getName(): String {
            return this.name.lowercase(Locale.ROOT)
        }
    }

    /**
     * Sends the CHARITY event, the same one trackCharity sends, so the services cannot tell these
     * two calls apart.
     */
    fun logShowcaseEvent() {
        sendEvent(EventType.CHARITY)
    }
}
