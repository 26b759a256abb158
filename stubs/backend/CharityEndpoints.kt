/*
 * Registers, on the given StandInServer, routes for a fixed charity catalogue of two categories,
 * three charities and three products. The catalogue feeds the showcase and the tag and product
 * listings, which page with a page index and size from the query. Per-user state is kept in
 * concurrent maps keyed by the user's phone: the donation switches per charity, and the recurrent
 * payments. Recurrent payment ids come from an atomic counter, giving "rp1", "rp2" and so on.
 * Routes that need a user answer 401 when s.userOf gives null.
 */
package backend

/**
 * The charities: a catalogue of charity categories, charities (stores) and their products, the
 * showcase and lists made from it, each user's donation options per charity (cash-back to the
 * charity, income donation) and recurrent payments from wallet credit (the wallet top-up is the home's route).
 */
internal fun Endpoints.charity(s: StandInServer) {
    class Category(val id: String, val title: String)
    class Charity(val id: String, val title: String, val categoryId: String, val tag: String)
    class Product(val id: String, val title: String, val priceRial: Long, val charityId: String)
    class Recurrent(val id: String, val phone: String, val charityId: String,
                    var amount: Int, var intervalInDay: Int)

    val categories = listOf(Category("c1", "کودکان"), Category("c2", "درمان"))
    val charities = listOf(
        Charity("ch1", "خیریه امید", "c1", "charities"),
        Charity("ch2", "خیریه مهر", "c1", "charities"),
        Charity("ch3", "خیریه سلامت", "c2", "charities"))
    val products = listOf(
        Product("p1", "کمک هزینه تحصیل", 500_000, "ch1"),
        Product("p2", "بسته غذایی", 1_000_000, "ch2"),
        Product("p3", "کمک هزینه درمان", 2_000_000, "ch3"))
    // Per user and charity: which one-off donations are on ("charity" cash-back, "income").
    val donations = java.util.concurrent.ConcurrentHashMap<Pair<String, String>, MutableSet<String>>()
    val recurrents = java.util.concurrent.ConcurrentHashMap<String, Recurrent>()
    val recurrentIds = java.util.concurrent.atomic.AtomicInteger()

    fun store(c: Charity) = mapOf("id" to c.id, "shopId" to c.id, "title" to c.title, "storeName" to c.title,
        "productType" to "charity", "persianCategory" to categories.first { it.id == c.categoryId }.title)
    fun product(p: Product) = mapOf("id" to p.id, "productId" to p.id, "title" to p.title, "productType" to "charity",
        "priceRial" to p.priceRial, "discountPercent" to 0, "store" to store(charities.first { it.id == p.charityId }))
    fun recurrent(r: Recurrent) = mapOf("id" to r.id, "price" to r.amount, "amountToman" to r.amount / 10,
        "intervalInDay" to r.intervalInDay, "isSmsEnabled" to false, "isEmailEnabled" to false,
        "detail" to mapOf("product" to mapOf("title" to charities.first { it.id == r.charityId }.title)))
    fun ofType(r: StandInServer.Request) = r.query["productType"].let { it == null || it == "charity" }

    s.route("GET", "shop/showcase") { r ->
        val shown = if (ofType(r)) charities else emptyList()
        s.ok(mapOf("success" to true, "data" to mapOf("items" to s.elementRows("charityShowcase") + listOf(
            mapOf("type" to "category", "categories" to (if (ofType(r)) categories else emptyList())
                .map { mapOf("id" to it.id, "categoryId" to it.id, "title" to it.title, "productType" to "charity") }),
            mapOf("type" to "shop", "label" to mapOf("text" to "خیریه‌ها"), "query" to "charities",
                "itemCount" to shown.size, "stores" to shown.map { store(it) }),
            mapOf("type" to "productRow", "label" to mapOf("text" to "نیازها"), "query" to "needs",
                "itemCount" to shown.size, "products" to products.filter { p -> shown.any { it.id == p.charityId } }.map { product(it) })))))
    }
    // Charities of a tag ("all" for every one), optionally of one category.
    s.route("GET", "shop/basedOnTag") { r ->
        val tag = r.query["tag"] ?: "all"
        val found = charities.filter { ofType(r) && (tag == "all" || it.tag == tag) }
            .filter { c -> r.query["categoryId"].let { it == null || it == c.categoryId } }
        val page = r.query["page"]?.toInt() ?: 0
        val size = r.query["numberInPage"]?.toInt() ?: 10
        val pageItems = found.drop(page * size).take(size)
        s.ok(mapOf("success" to true, "data" to
            if (r.query["componentType"] == "product") products.filter { p -> pageItems.any { it.id == p.charityId } }.map { product(it) }
            else pageItems.map { store(it) }))
    }
    s.route("GET", "shop/products") { r ->
        val id = r.query["id"]
        val found = products.filter { p ->
            when (r.query["type"]) {
                "shopId" -> p.charityId == id
                "categoryId" -> charities.first { it.id == p.charityId }.categoryId == id
                "productId" -> p.id == id
                else -> true
            }
        }
        val page = r.query["page"]?.toInt() ?: 0
        val size = r.query["pageSize"]?.toInt() ?: 10
        s.ok(mapOf("success" to true, "data" to found.drop(page * size).take(size).map { product(it) }))
    }

    s.route("GET", "user/giveaway") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val charity = charities.firstOrNull { it.id == r.query["charityId"] } ?: return@route s.error(404, "no such charity")
        val on = donations[user.phone to charity.id].orEmpty()
        fun option(key: String) = mapOf("key" to key, "title" to charity.title, "enabled" to true, "selected" to (key in on))
        s.ok(mapOf("success" to true, "data" to mapOf(
            "donations" to mapOf("charity" to option("charity"), "income" to option("income")),
            "shop" to mapOf("enabled" to true, "payment" to recurrents.values
                .firstOrNull { it.phone == user.phone && it.charityId == charity.id }?.let { recurrent(it) }))))
    }
    // {"seller": {id, enabled}} turns the cash-back to the charity on or off, {"giveaway": ...} the income donation.
    s.route("PATCH", "user/giveaway") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val (key, part) = listOf("charity" to "seller", "income" to "giveaway").first { r.json.has(it.second) }
            .let { it.first to r.json.getAsJsonObject(it.second) }
        val id = part.get("id").asString
        charities.firstOrNull { it.id == id } ?: return@route s.error(404, "no such charity")
        val on = donations.getOrPut(user.phone to id) { java.util.concurrent.ConcurrentHashMap.newKeySet() }
        if (part.get("enabled").asBoolean) on += key else on -= key
        s.ok(mapOf("success" to true, "info" to if (key in on) "on" else "off"))
    }

    // A new recurrent payment names its charity; a change names the payment.
    s.route("POST", "schedule/payment/recurrent/charity") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val body = r.json
        val charity = charities.firstOrNull { it.id == body.get("id")?.asString } ?: return@route s.error(404, "no such charity")
        val amount = body.get("amount").asInt
        if (amount <= 0) return@route s.error(400, "amount must be above zero")
        val id = "rp" + recurrentIds.incrementAndGet()
        recurrents[id] = Recurrent(id, user.phone, charity.id, amount, body.get("intervalInDay").asInt)
        s.ok(mapOf("success" to true, "info" to "recurrent payment set"))
    }
    s.route("PUT", "schedule/payment/recurrent/charity") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val body = r.json
        val payment = recurrents[body.get("id")?.asString]?.takeIf { it.phone == user.phone }
            ?: return@route s.error(404, "no such recurrent payment")
        payment.amount = body.get("amount").asInt
        payment.intervalInDay = body.get("intervalInDay").asInt
        s.ok(mapOf("success" to true, "info" to "recurrent payment changed"))
    }
    s.route("GET", "schedule/payment/recurrent") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        s.ok(mapOf("success" to true, "data" to recurrents.values.filter { it.phone == user.phone }.map { recurrent(it) }))
    }
    s.route("DELETE", "schedule/payment/recurrent/all/{id}") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        recurrents[r.params[0]]?.takeIf { it.phone == user.phone } ?: return@route s.error(404, "no such recurrent payment")
        recurrents.remove(r.params[0])
        s.ok(mapOf("success" to true, "info" to "recurrent payment stopped"))
    }

}
