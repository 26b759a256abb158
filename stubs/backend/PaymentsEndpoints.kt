package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Mobile charge and internet packages, the user's recent purchases (shortcuts), card-to-card
 * transfer with its in-app (MPL) bank payment, Shebas, favourite numbers and flight refunds.
 * Each purchase opens a payment at the gateway ([StandInServer.payment]); a transaction's state is
 * read from that payment, so it stays unpaid unless a test marks it paid.
 */
internal fun Endpoints.payments(s: StandInServer) {
    /** A purchase: its payment, its kind (`transactionType`) and what was bought (`info`). */
    class Purchase(val payment: StandInServer.Payment, val type: String, val info: Map<String, Any?>, val at: Long = System.currentTimeMillis())

    val purchases = ConcurrentHashMap<String, MutableList<Purchase>>()
    /** Top-up amounts (rial) each operator sells, and the internet plan each operator offers. */
    val topUpAmounts = mapOf("MCI" to listOf(100000, 200000, 500000), "IRANCELL" to listOf(100000, 200000, 500000),
        "RIGHTEL" to listOf(100000, 200000))
    val planPrices = mapOf("MCI" to 150000L, "IRANCELL" to 160000L, "RIGHTEL" to 120000L)
    /** Internet package orders by id: operator, SIM type, phone and price. */
    val packageOrders = ConcurrentHashMap<String, List<String>>()
    /** Transfers confirmed and not yet started, by user: source, destination, amount. */
    val pendingTransfers = ConcurrentHashMap<String, Triple<String, String, Long>>()
    /** In-app payment tokens handed out: token to payment id. */
    val mplTokens = ConcurrentHashMap<String, String>()
    /** Banks by name, BINs and whether transfers to them start straight away (no confirmation): only Parsian's do. */
    val banks = listOf(Triple("mellat", listOf("610433", "991975"), false), Triple("saman", listOf("621986"), false),
        Triple("melli", listOf("603799", "170019"), false), Triple("parsian", listOf("622106", "627884", "639194"), true))
    val shebas = ConcurrentHashMap<String, MutableMap<String, Map<String, String>>>()
    val favourites = ConcurrentHashMap<String, MutableList<String>>()
    // user/info lists the user's favourite numbers.
    s.userInfo += { user -> mapOf("phoneNumbers" to favourites[user.phone].orEmpty().map { mapOf("phoneNumber" to it) }) }
    val refunds = ConcurrentHashMap<String, MutableList<String>>()

    fun transaction(p: Purchase): Map<String, Any?> {
        val paid = p.payment.paid
        val info = if (p.type == "topUp" || p.type == "mobileInternetPackage") p.info + ("completed" to paid) else p.info
        return mapOf("identifier" to p.payment.id, "issuedAt" to p.at.toString(), "priceRial" to p.payment.amount.toString(),
            "persianDescription" to p.payment.what, "transactionType" to p.type,
            "info" to mapOf((if (p.type == "mobileInternetPackage") "mobileInternetPackage" else p.type) to info),
            "state" to mapOf("key" to if (paid) "successful" else "unsuccessful", "persian" to if (paid) "paid" else "not paid"),
            "paymentDetails" to mapOf("payed" to paid))
    }

    fun list(phone: String) = mapOf("success" to true,
        "data" to mapOf("transactions" to purchases[phone].orEmpty().reversed().map { transaction(it) }))

    fun buy(r: StandInServer.Request, amount: Long, what: String, type: String, info: Map<String, Any?>): StandInServer.Reply {
        val user = s.userOf(r) ?: return s.error(401, "not signed in")
        val reply = s.payment(r, amount, what, type, info)
        val id = ((reply.body as Map<*, *>)["paymentInfo"] as Map<*, *>)["trackingId"] as String
        purchases.getOrPut(user.phone) { mutableListOf() } += Purchase(s.payments.getValue(id), type, info)
        return reply
    }

    s.route("GET", "services/mobile/topUp") {
        s.ok(mapOf("success" to true, "data" to mapOf("priceList" to mapOf("operators" to
            topUpAmounts.map { (name, amounts) -> mapOf("operatorName" to name, "prices" to listOf(mapOf("amounts" to amounts))) }))))
    }
    s.route("POST", "transaction/mobile/topup") { r ->
        val f = r.fields
        val operator = f["operator"] ?: return@route s.error(400, "operator required")
        val amount = f["priceRial"]?.toLongOrNull() ?: return@route s.error(400, "price required")
        val direct = f["isDirect"] == "true"
        buy(r, amount, "charge $operator $amount", "topUp", mapOf("operator" to operator, "isDirect" to direct,
            "simcardNumber" to f["mobile"].orEmpty(), "type" to f["type"].orEmpty()))
    }
    s.route("GET", "services/mobile/internet/{provider}/{sim_type}/{phone}") { r ->
        val (provider, sim, phone) = r.params
        val price = planPrices[provider] ?: return@route s.error(404, "no plans for $provider")
        val id = UUID.randomUUID().toString().take(8)
        packageOrders[id] = listOf(provider, sim, phone, price.toString())
        s.ok(mapOf("success" to true, "info" to "package ordered", "data" to mapOf("transactionId" to id)))
    }
    s.route("POST", "transaction/mobile/internet") { r ->
        val f = r.fields
        val order = packageOrders[f["packageId"]] ?: return@route s.error(404, "no such package order")
        val (operator, sim, phone, price) = order
        buy(r, f["priceRial"]?.toLongOrNull() ?: price.toLong(), "internet $operator $phone", "mobileInternetPackage",
            mapOf("operator" to operator, "phone" to (f["mobile"] ?: phone), "simType" to sim, "packageId" to f["packageId"], "name" to "$operator $sim"))
    }
    // A goodwill (charity) payment of amountToman to charityId.
    s.route("POST", "transaction/goodwill/charity") { r ->
        val charity = r.fields["charityId"]?.takeIf { it.isNotEmpty() } ?: return@route s.error(400, "charity required")
        val toman = r.fields["amountToman"]?.toLongOrNull() ?: return@route s.error(400, "amount required")
        buy(r, toman * 10, "charity $charity", "charity", mapOf("charityId" to charity))
    }
    s.route("GET", "user/shortcuts") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        s.ok(list(user.phone))
    }
    s.route("DELETE", "user/shortcuts/{identifier}") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        if (purchases[user.phone]?.removeIf { it.payment.id == r.params[0] } != true) return@route s.error(404, "no such shortcut")
        s.ok(list(user.phone))
    }

    // Card to card: banks, the order to confirm, then the blind transfer paid in-app (MPL).
    s.route("GET", "services/getAllBanksListWithStatus") {
        s.ok(mapOf("success" to true, "data" to banks.map { (name, bins, enabled) -> mapOf("name" to name, "bins" to bins, "transferEnabled" to enabled) }))
    }
    s.route("POST", "transaction/{secret}") { r ->
        // A repeat of a finished transaction is the history's route (IncomeEndpoints).
        if (r.params[0] == "repeat") return@route null
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val f = r.fields
        val source = f["sourceCard"].orEmpty()
        val destination = f["destinationCard"].orEmpty()
        val amount = f["amount"]?.toLongOrNull() ?: return@route s.error(400, "amount required")
        if (source.length != 16 || destination.length != 16) return@route s.error(400, "card numbers have 16 digits")
        pendingTransfers[user.phone] = Triple(source, destination, amount)
        s.ok(mapOf("success" to true, "data" to mapOf("sourceCardNumber" to source, "destinationCardNumber" to destination,
            "amount" to amount.toString(), "ownerName" to "owner of ${destination.takeLast(4)}", "identifier" to r.params[0])))
    }
    s.route("POST", "transaction/transferMoney/cardToCard/blind") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val (source, destination, amount) = pendingTransfers.remove(user.phone) ?: return@route s.error(400, "no transfer confirmed")
        buy(r, amount, "transfer to ${destination.takeLast(4)}", "moneyTransfer",
            mapOf("source" to source, "destination" to destination, "sent" to false))
    }
    s.route("POST", "mpl/parsian/init") { r ->
        val payment = s.payments[r.fields["identifier"]] ?: return@route s.error(404, "no such payment")
        val token = UUID.randomUUID().toString()
        mplTokens[token] = payment.id
        s.ok(mapOf("success" to true, "data" to mapOf("token" to token)))
    }
    // The bank's verdict on an in-app payment: the transaction as its payment stands.
    s.route("POST", "mpl/parsian/validate") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        if (mplTokens[r.fields["token"]] != r.fields["identifier"]) return@route s.error(400, "wrong token")
        val purchase = purchases[user.phone]?.firstOrNull { it.payment.id == r.fields["identifier"] } ?: return@route s.error(404, "no such transaction")
        s.ok(mapOf("success" to true, "data" to mapOf("transactions" to listOf(transaction(purchase)))))
    }

    s.route("POST", "user/bank/iban") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val iban = r.fields["iban"].orEmpty()
        if (!iban.matches(Regex("(IR)?\\d{24}"))) return@route s.error(400, "not an IBAN")
        val saved = shebas.getOrPut(user.phone) { ConcurrentHashMap() }
        if (iban in saved) return@route s.error(400, "IBAN already saved")
        saved[iban] = r.fields
        s.ok(mapOf("success" to true, "info" to "IBAN saved"))
    }
    s.route("PUT", "user/bank/iban") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val saved = shebas[user.phone]
        if (saved?.containsKey(r.fields["iban"]) != true) return@route s.error(404, "no such IBAN")
        saved[r.fields.getValue("iban")] = r.fields
        s.ok(mapOf("success" to true, "info" to "IBAN edited"))
    }

    s.route("PUT", "user/favoriteNumbers") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val numbers = favourites.getOrPut(user.phone) { mutableListOf() }
        r.fields["phoneNumber"]?.takeIf { it !in numbers }?.let { numbers += it }
        s.ok(mapOf("success" to true, "data" to mapOf("numbers" to numbers.map { mapOf("phoneNumber" to it) })))
    }
    s.route("DELETE", "user/favoriteNumbers") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val numbers = favourites[user.phone]
        if (numbers?.remove(r.fields["phoneNumber"]) != true) return@route s.error(404, "no such favourite number")
        s.ok(mapOf("success" to true, "data" to mapOf("numbers" to numbers.map { mapOf("phoneNumber" to it) })))
    }

    s.route("POST", "ticket/flight/refund") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val list = refunds.getOrPut(user.phone) { mutableListOf() }
        list += r.body
        s.ok(mapOf("success" to true, "info" to "refund request ${list.size} received"))
    }
}
