package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The shop (product types "shop" and "brand"): a catalogue of categories, stores and products, the
 * showcase and the lists made from it, search, each user's carts (one per store), wish list,
 * delivery addresses and extra info, the pay request for carts and the purchases it made.
 * A request for the "charity" product type is passed on (null) to the charity routes.
 */
internal fun Endpoints.shop(s: StandInServer) {
    class Category(val id: String, val title: String, val type: String, val parentId: String? = null)
    class Store(val id: String, val title: String, val categoryId: String, val type: String, val terms: String = "")
    class Product(val id: String, val title: String, val priceRial: Long, val storeId: String, val tag: String,
                  val discountPercent: Int = 0, val fields: List<Map<String, Any>> = emptyList())
    class Item(val id: String, val productId: String, var quantity: Int, var note: String? = null)
    class Extra(val fields: Map<String, String>)
    class Order(val id: String, val paymentId: String, val carts: List<Map<String, Any?>>)
    class Address(val id: String, val fields: MutableMap<String, Any?>)

    val categories = listOf(Category("sc1", "پوشاک", "shop"), Category("sc2", "کتاب", "shop"), Category("bc1", "لوازم خانگی", "brand"),
        // Sub-categories of the books, and the charity categories (CharityEndpoints) whose needs a product page and the cart take.
        Category("sc21", "رمان", "shop", "sc2"), Category("sc22", "شعر", "shop", "sc2"), Category("c1", "کودکان", "charity"), Category("c2", "درمان", "charity"))
    val stores = listOf(
        Store("s1", "فروشگاه نور", "sc1", "shop", "ارسال تا سه روز کاری"),
        Store("s2", "کتاب‌سرای مهر", "sc2", "shop"),
        Store("b1", "برند آوا", "bc1", "brand")) +
        // Stalls enough for more than one page of the store list: "غرفه ۱" to "غرفه ۱۰".
        (1..10).map { n -> Store("s${n + 2}", "غرفه " + n.toString().map { '۰' + (it - '0') }.joinToString(""), "sc2", "shop") } +
        listOf(Store("ch1", "خیریه امید", "c1", "charity"), Store("ch2", "خیریه مهر", "c1", "charity"), Store("ch3", "خیریه سلامت", "c2", "charity"))
    val products = listOf(
        Product("p10", "پیراهن نخی", 1_200_000, "s1", "new", 10),
        Product("p11", "شلوار جین", 2_500_000, "s1", "new"),
        Product("p12", "رمان صد سال تنهایی", 800_000, "s2", "best"),
        // A notebook made to order: the buyer fills its special fields (a name for the cover, a mobile number).
        Product("p13", "دفتر یادداشت", 150_000, "s2", "best", fields = listOf(
            mapOf("type" to "text", "title" to "نام روی جلد", "order" to 1), mapOf("type" to "mobile", "title" to "شماره همراه", "order" to 2))),
        Product("p15", "دیوان حافظ", 300_000, "s2", "new"),
        Product("p14", "جاروبرقی", 45_000_000, "b1", "new"),
        Product("p1", "کمک هزینه تحصیل", 500_000, "ch1", "need"), Product("p2", "بسته غذایی", 1_000_000, "ch2", "need"),
        Product("p3", "کمک هزینه درمان", 2_000_000, "ch3", "need"))
    // The sub-category of a book.
    val subCategoryOf = mapOf("p12" to "sc21", "p15" to "sc22")
    val sortKeys = listOf("cheap" to "ارزان‌ترین", "expensive" to "گران‌ترین")
    // Per user (phone): the cart items, the extra info of each store's cart, the wish list, the addresses, the orders.
    val carts = ConcurrentHashMap<String, MutableList<Item>>()
    val extras = ConcurrentHashMap<Pair<String, String>, Extra>()
    val wishes = ConcurrentHashMap<String, MutableSet<String>>()
    val addresses = ConcurrentHashMap<String, MutableList<Address>>()
    val orders = ConcurrentHashMap<String, MutableList<Order>>()
    val ids = AtomicInteger()
    // Per user: the queries searched, the latest first.
    val searched = ConcurrentHashMap<String, MutableList<String>>()

    fun charity(r: StandInServer.Request) = r.query["productType"] == "charity"
    fun typeOf(r: StandInServer.Request) = r.query["productType"]?.takeIf { it.isNotBlank() } ?: "shop"
    fun category(c: Category) = mapOf("id" to c.id, "categoryId" to c.id, "title" to c.title, "productType" to c.type)
    fun store(st: Store) = mapOf("id" to st.id, "shopId" to st.id, "title" to st.title, "storeName" to st.title,
        "productType" to st.type, "termsOfServices" to st.terms,
        "persianCategory" to categories.first { it.id == st.categoryId }.title)
    fun storeOf(p: Product) = stores.first { it.id == p.storeId }
    fun product(p: Product, phone: String?) = mapOf("id" to p.id, "productId" to p.id, "title" to p.title,
        // The price before the discount, which the app takes off.
        "priceRial" to p.priceRial, "discountPercent" to p.discountPercent,
        "productType" to storeOf(p).type, "categoryId" to storeOf(p).categoryId, "store" to store(storeOf(p)),
        "isFavorite" to (phone != null && p.id in wishes[phone].orEmpty()), "canBeAddedFromShowcase" to true,
        "icon" to "${s.url}images/${p.id}.png") + (if (p.fields.isEmpty()) emptyMap() else mapOf("specialFields" to p.fields))
    fun price(p: Product) = p.priceRial * (100 - p.discountPercent) / 100
    fun page(r: StandInServer.Request, size: String) =
        (r.query["page"]?.toInt() ?: 1).coerceAtLeast(1) to (r.query[size]?.toInt() ?: 10)
    fun <T> List<T>.pageOf(p: Pair<Int, Int>) = drop((p.first - 1) * p.second).take(p.second)
    fun sorted(list: List<Product>, key: String?) = when (key) {
        "cheap" -> list.sortedBy { price(it) }
        "expensive" -> list.sortedByDescending { price(it) }
        else -> list
    }

    // The user's cart: one cart per store holding items, with its totals computed from them.
    fun cartOf(phone: String): Map<String, Any?> {
        val items = carts[phone].orEmpty().filter { it.quantity > 0 }
        fun item(i: Item): Map<String, Any?> {
            val p = products.first { it.id == i.productId }
            return mapOf("itemId" to i.id, "productId" to p.id, "productTitle" to p.title, "quantity" to i.quantity,
                "basePriceRial" to p.priceRial, "discountPercent" to p.discountPercent,
                "discountRial" to (p.priceRial - price(p)) * i.quantity, "totalPriceRial" to price(p) * i.quantity,
                "productType" to storeOf(p).type, "categoryTitle" to categories.first { it.id == storeOf(p).categoryId }.title,
                // A product's special fields as the buyer filled them (the note sent with the add), else as the product asks them.
                "needForSpecialFields" to p.fields.isNotEmpty(), "isSpecialFieldsFilled" to (i.note != null),
                "specialFields" to p.fields.takeIf { it.isNotEmpty() }?.let { f -> i.note?.let { com.google.gson.Gson().fromJson(it, List::class.java) } ?: f })
        }
        val byStore = items.groupBy { i -> products.first { it.id == i.productId }.storeId }
        val storeCarts = byStore.map { (storeId, its) ->
            val extra = extras[phone to storeId]?.fields
            mapOf("cartId" to storeId, "shopTitle" to stores.first { it.id == storeId }.title,
                "items" to its.map { item(it) },
                // Delivered unless it holds only charity needs; special fields when a product asks them.
                "hasDelivery" to its.any { i -> storeOf(products.first { it.id == i.productId }).type != "charity" },
                "hasSpecialFields" to its.any { i -> products.first { it.id == i.productId }.fields.isNotEmpty() },
                // Each way costs the cart's delivery fee.
                "delivery" to mapOf("postalPrice" to 300_000L, "courierPrice" to 300_000L,
                    "maxPostalDelivery" to "ارسال تا سه روز کاری", "maxCourierDelivery" to "ارسال تا یک روز کاری"),
                "extraInfo" to extra, "isClientExtraInfoFilled" to
                    (extra != null && listOf("name", "phone", "deliveryMethod", "addressId").all { !extra[it].isNullOrBlank() }),
                "overallPackPriceRial" to its.sumOf { i -> price(products.first { it.id == i.productId }) * i.quantity },
                "packNumber" to its.sumOf { it.quantity })
        }
        val total = items.sumOf { i -> price(products.first { it.id == i.productId }) * i.quantity }
        val base = items.sumOf { i -> products.first { it.id == i.productId }.priceRial * i.quantity }
        val fees = storeCarts.size * 300_000L
        val address = extras.entries.firstOrNull { it.key.first == phone }?.value?.fields?.get("addressId")
            ?.let { id -> addresses[phone].orEmpty().firstOrNull { it.id == id }?.fields }
        return mapOf("success" to true, "data" to mapOf("carts" to storeCarts, "count" to items.sumOf { it.quantity },
            "items" to items.map { item(it) }, "fees" to mapOf("amount" to fees), "totals" to mapOf("amount" to total + fees),
            "delivery" to mapOf("address" to address),
            "summary" to mapOf("payment" to mapOf("totalPrice" to total + fees,
                "canPay" to (storeCarts.isNotEmpty() && storeCarts.all { it["isClientExtraInfoFilled"] == true })))),
            "cart" to mapOf("itemPrice" to mapOf("priceRial" to base),
                "price" to mapOf("discountRial" to base - total, "totalRial" to total + fees)))
    }

    s.route("GET", "shop/showcase") { r ->
        if (charity(r)) return@route null
        val type = typeOf(r)
        val shown = stores.filter { it.type == type }
        val tagged = { tag: String -> products.filter { p -> p.tag == tag && shown.any { it.id == p.storeId } } }
        // The banner and slider rows are the elements published in the type's section ("shopShowcase", "brandShowcase").
        s.ok(mapOf("success" to true, "data" to mapOf("items" to s.elementRows("${type}Showcase") + listOf(
            mapOf("type" to "category", "categories" to categories.filter { it.type == type && it.parentId == null }.map { category(it) }),
            mapOf("type" to "productRow", "label" to mapOf("text" to "تازه‌ها"), "query" to "new",
                "itemCount" to tagged("new").size, "products" to tagged("new").map { product(it, s.userOf(r)?.phone) }),
            mapOf("type" to "shop", "label" to mapOf("text" to "فروشگاه‌ها"), "query" to "stores",
                "itemCount" to shown.size, "stores" to shown.take(4).map { store(it) })))))
    }
    s.route("GET", "shop/moreInfo/{type}") { r ->
        val id = r.query["id"]
        val data = when (r.params[0]) {
            "product" -> products.firstOrNull { it.id == id }?.let { mapOf("product" to product(it, s.userOf(r)?.phone)) }
            "shop" -> stores.firstOrNull { it.id == id }?.let { mapOf("store" to store(it)) }
            "category" -> categories.firstOrNull { it.id == id }?.let { mapOf("category" to category(it)) }
            else -> null
        } ?: return@route null
        s.ok(mapOf("success" to true, "data" to data))
    }
    s.route("GET", "shop/category/{categoryId}") { r ->
        val category = categories.firstOrNull { it.id == r.params[0] } ?: return@route null
        val inIt = stores.filter { it.categoryId == category.id }
        s.ok(mapOf("success" to true, "data" to mapOf(
            "subCategories" to categories.filter { it.parentId == category.id }.map { mapOf("id" to it.id, "title" to it.title, "productType" to it.type) },
            "products" to products.filter { p -> inIt.any { it.id == p.storeId } || subCategoryOf[p.id] == category.id }.map { product(it, s.userOf(r)?.phone) },
            "stores" to inIt.map { store(it) })))
    }
    s.route("GET", "shop/categories") { r ->
        if (charity(r)) return@route null
        // With a tag, only the categories that hold a product of that tag.
        val tag = r.query["tagId"].orEmpty()
        s.ok(mapOf("success" to true, "data" to categories.filter { c -> c.type == typeOf(r) && c.parentId == null &&
            (tag.isEmpty() || products.any { it.tag == tag && storeOf(it).categoryId == c.id }) }.map { category(it) }))
    }
    s.route("GET", "shop/sortConfig") { s.ok(mapOf("success" to true, "data" to sortKeys.map { mapOf("key" to it.first, "title" to it.second) })) }
    // Products or stores of a tag; "stores" is every store of the type.
    s.route("GET", "shop/basedOnTag") { r ->
        if (charity(r)) return@route null
        val type = typeOf(r)
        val p = page(r, "numberInPage")
        val tag = r.query["tag"]
        val inType = stores.filter { it.type == type && r.query["categoryId"].let { c -> c.isNullOrBlank() || c == it.categoryId } }
        s.ok(mapOf("success" to true, "data" to
            if (r.query["componentType"] == "product")
                sorted(products.filter { pr -> pr.tag == tag && inType.any { it.id == pr.storeId } }, r.query["sort"])
                    .pageOf(p).map { product(it, s.userOf(r)?.phone) }
            else inType.pageOf(p).map { store(it) }))
    }
    s.route("GET", "shop/products") { r ->
        if (charity(r)) return@route null
        val id = r.query["id"]
        val found = products.filter { pr ->
            when (r.query["type"]) {
                "shopId" -> pr.storeId == id
                "categoryId" -> storeOf(pr).categoryId == id
                "productId" -> pr.id == id
                else -> storeOf(pr).type == typeOf(r)
            }
        }
        s.ok(mapOf("success" to true, "data" to sorted(found, r.query["sort"]).pageOf(page(r, "pageSize")).map { product(it, s.userOf(r)?.phone) }))
    }
    s.route("GET", "shop/stores") { r ->
        s.ok(mapOf("success" to true, "data" to stores.filter { it.type != "charity" }.pageOf(page(r, "pageSize")).map { store(it) }))
    }
    s.route("GET", "shop/relatedProducts") { r ->
        val of = products.firstOrNull { it.id == r.query["productId"] } ?: return@route null
        s.ok(mapOf("success" to true, "data" to products.filter { it.id != of.id && storeOf(it).categoryId == storeOf(of).categoryId }
            .map { product(it, s.userOf(r)?.phone) }))
    }
    // Search: categories, stores and products whose title holds the query, of one product type;
    // the empty query also gets the user's earlier queries.
    s.route("GET", "shop/search") { r ->
        if (charity(r)) return@route null
        val q = r.query["query"].orEmpty().trim()
        val type = typeOf(r)
        val p = page(r, "pageSize")
        val found = products.filter { storeOf(it).type == type && it.title.contains(q) }
        val history = s.userOf(r)?.phone?.let { searched.getOrPut(it) { java.util.Collections.synchronizedList(mutableListOf()) } }
        if (history != null && q.isNotEmpty() && p.first == 1) { history.remove(q); history.add(0, q) }
        s.ok(mapOf("success" to true, "data" to mapOf<String, List<Any>>(
            "histories" to if (q.isEmpty() && p.first == 1) history.orEmpty().toList() else emptyList(),
            "categories" to if (p.first == 1) categories.filter { it.type == type && q.isNotEmpty() && it.title.contains(q) }.map { category(it) } else emptyList(),
            "stores" to if (p.first == 1) stores.filter { it.type == type && q.isNotEmpty() && it.title.contains(q) }.map { store(it) } else emptyList(),
            "products" to found.pageOf(p).map { product(it, s.userOf(r)?.phone) })))
    }
    s.route("GET", "shop/autoComplete") { r ->
        val q = r.query["query"].orEmpty()
        s.ok(mapOf("success" to true, "data" to products.filter { q.isNotEmpty() && it.title.contains(q) }.map { it.title }))
    }

    // The cart. PUT takes a product id (or the id of an item in the cart) and a flag: true adds one, false takes one away.
    s.route("GET", "shop/carts") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        s.ok(cartOf(user.phone))
    }
    s.route("PUT", "shop/carts") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val id = r.json.get("id")?.takeIf { !it.isJsonNull }?.asString ?: return@route s.error(400, "no product")
        val flag = r.json.get("flag")?.asBoolean ?: false
        val note = r.json.get("note")?.takeIf { !it.isJsonNull }?.asString?.takeIf { it.isNotBlank() }
        val items = carts.getOrPut(user.phone) { mutableListOf() }
        synchronized(items) {
            val item = items.firstOrNull { it.id == id || it.productId == id }
            if (item == null) {
                if (!flag) return@route s.error(400, "not in the cart")
                if (products.none { it.id == id }) return@route s.error(404, "no such product")
                items += Item("i${ids.incrementAndGet()}", id, 1, note)
            } else if (note != null && item.id == id) {
                // An item's own id with a note: its special fields edited from the cart; the quantity stays.
                item.note = note
            } else {
                item.quantity += if (flag) 1 else -1
                if (note != null) item.note = note
                if (item.quantity <= 0) items.remove(item)
            }
        }
        s.ok(cartOf(user.phone))
    }
    s.route("DELETE", "shop/carts") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val storeId = r.json.get("id")?.asString
        val items = carts[user.phone] ?: mutableListOf()
        if (items.none { i -> products.first { it.id == i.productId }.storeId == storeId }) return@route s.error(404, "no such cart")
        synchronized(items) { items.removeAll { i -> products.first { it.id == i.productId }.storeId == storeId } }
        extras.remove(user.phone to storeId)
        s.ok(cartOf(user.phone))
    }
    s.route("PUT", "shop/cart/extraInfoForAllCarts") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val cartIds = r.fields["cartId"]?.let { listOf(it) } ?: carts[user.phone].orEmpty()
            .map { i -> products.first { it.id == i.productId }.storeId }.distinct()
        if (cartIds.isEmpty()) return@route s.error(400, "the cart is empty")
        r.fields["addressId"]?.let { a -> if (addresses[user.phone].orEmpty().none { it.id == a }) return@route s.error(400, "no such address") }
        cartIds.forEach { extras[user.phone to it] = Extra(r.fields - "cartId") }
        s.ok(mapOf("success" to true, "info" to "delivery info saved"))
    }
    // Paying carts: the carts' totals with their delivery fees open a payment at the gateway; the order is kept.
    s.route("POST", "transaction/shop/carts") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val wanted = r.json.getAsJsonArray("cartItemIds")?.map { it.asString }.orEmpty()
        @Suppress("UNCHECKED_CAST")
        val chosen = ((cartOf(user.phone)["data"] as Map<String, Any?>)["carts"] as List<Map<String, Any?>>)
            .filter { it["cartId"] in wanted }
        if (chosen.isEmpty()) return@route s.error(400, "no such cart")
        if (chosen.any { it["isClientExtraInfoFilled"] != true }) return@route s.error(400, "delivery info missing")
        val amount = chosen.sumOf { it["overallPackPriceRial"] as Long } + chosen.size * 300_000L
        val reply = s.payment(r, amount, "shop carts " + chosen.joinToString(",") { it["cartId"].toString() })
        @Suppress("UNCHECKED_CAST")
        val paymentId = ((reply.body as Map<String, Any?>)["paymentInfo"] as Map<String, Any?>)["trackingId"] as String
        orders.getOrPut(user.phone) { mutableListOf() } += Order("o${ids.incrementAndGet()}", paymentId, chosen)
        reply
    }
    // Purchases: the user's orders grouped by state (paid at the gateway or not); with cartId, the carts of one group.
    s.route("GET", "shop/transactions/carts") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val mine = orders[user.phone].orEmpty()
        fun stateOf(o: Order) = if (s.payments[o.paymentId]?.paid == true) "paid" else "unpaid"
        val state = r.query["cartId"]
        if (state != null) return@route s.ok(mapOf("success" to true, "data" to mine.filter { stateOf(it) == state }.flatMap { it.carts }))
        val groups = listOf("paid" to "پرداخت شده", "unpaid" to "در انتظار پرداخت")
        s.ok(mapOf("success" to true, "data" to mapOf("purchases" to groups.mapIndexed { i, (key, title) ->
            mapOf("state" to key, "title" to title, "count" to mine.count { stateOf(it) == key }, "priority" to i) })))
    }

    s.route("GET", "shop/wishlist") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        s.ok(mapOf("success" to true, "data" to products.filter { it.id in wishes[user.phone].orEmpty() }.map { product(it, user.phone) }))
    }
    s.route("POST", "shop/wishlist") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val id = r.query["id"]
        if (products.none { it.id == id }) return@route s.error(404, "no such product")
        val set = wishes.getOrPut(user.phone) { ConcurrentHashMap.newKeySet() }
        val now = if (id!! in set) { set.remove(id); false } else { set.add(id); true }
        s.ok(mapOf("success" to true, "data" to mapOf("id" to id, "isFavorite" to now)))
    }

    // Delivery addresses: each answer is the user's whole list.
    fun addressList(phone: String) = mapOf("success" to true, "data" to mapOf("addresses" to
        addresses[phone].orEmpty().map { it.fields + ("addressId" to it.id) }))
    fun checked(r: StandInServer.Request): MutableMap<String, Any?>? {
        val fields = r.json.entrySet().associate { (k, v) -> k to if (v.isJsonPrimitive) v.asString else com.google.gson.Gson().fromJson(v, Map::class.java) }
        val postal = fields["postalCode"] as? String
        if (postal == null || !postal.matches(Regex("\\d{10}")) || (fields["address"] as? String).isNullOrBlank()) return null
        val province = fields["province"] as? Map<*, *>
        val city = fields["city"] as? Map<*, *>
        return (fields + ("fullAddress" to listOfNotNull(province?.get("name"), city?.get("name"), fields["address"]).joinToString("، "))).toMutableMap()
    }
    s.route("GET", "user/addresses") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        s.ok(addressList(user.phone))
    }
    s.route("POST", "user/addresses") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val fields = checked(r) ?: return@route s.error(400, "address and a 10-digit postal code are needed")
        addresses.getOrPut(user.phone) { mutableListOf() } += Address("a${ids.incrementAndGet()}", fields)
        s.ok(addressList(user.phone))
    }
    s.route("PATCH", "user/addresses") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val id = r.json.get("addressId")?.asString
        val address = addresses[user.phone].orEmpty().firstOrNull { it.id == id } ?: return@route s.error(404, "no such address")
        val fields = checked(r) ?: return@route s.error(400, "address and a 10-digit postal code are needed")
        address.fields.clear()
        address.fields += fields
        s.ok(addressList(user.phone))
    }
    s.route("DELETE", "user/addresses") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        if (addresses[user.phone]?.removeIf { it.id == r.fields["addressId"] } != true) return@route s.error(404, "no such address")
        s.ok(addressList(user.phone))
    }
    s.route("GET", "shop/cities") {
        s.ok(mapOf("success" to true, "data" to listOf(
            mapOf("code" to "1", "name" to "تهران", "cities" to listOf(mapOf("code" to "11", "name" to "تهران"), mapOf("code" to "12", "name" to "ری"))),
            mapOf("code" to "2", "name" to "اصفهان", "cities" to listOf(mapOf("code" to "21", "name" to "اصفهان"), mapOf("code" to "22", "name" to "کاشان"))))))
    }
    // A file for a product's special field: kept by name; the answer names it.
    s.route("POST", "shop/fileForProduct") { r ->
        s.userOf(r) ?: return@route s.error(401, "not signed in")
        if (products.none { it.id == r.query["productId"] }) return@route s.error(404, "no such product")
        if (r.body.isEmpty()) return@route s.error(400, "no file")
        s.ok(mapOf("success" to true, "data" to mapOf("url" to "${s.url}files/f${ids.incrementAndGet()}", "name" to "f${ids.get()}")))
    }
}
