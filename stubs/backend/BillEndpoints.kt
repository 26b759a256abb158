package backend

/**
 * Bills: inquiries by bill id, subscription code, phone number or bill id + payment id, the user's
 * saved bills ("user/myInformation"), the bill cart, and bill payments (the gateway answers unpaid).
 * A bill's amount is read from its payment id as the app reads it: the payment id without its last
 * five digits, in thousands of rial. An inquiry makes the payment id from what it was sent.
 */
internal fun Endpoints.bills(s: StandInServer) {
    /** Saved items by user phone: id to (type, info). */
    val saved = java.util.concurrent.ConcurrentHashMap<String, MutableMap<String, Map<String, String>>>()
    /** The bill cart by user phone: (billId, paymentId). */
    val carts = java.util.concurrent.ConcurrentHashMap<String, MutableList<Pair<String, String>>>()
    var nextId = 0

    fun amountOf(paymentId: String): Long =
        paymentId.dropLast(5).toLongOrNull()?.times(1000) ?: throw IllegalArgumentException("invalid payment id")

    /** The payment id of the bill with [billId]: some thousands taken from the id, then five digits. */
    fun paymentIdFor(billId: String, times: Int = 1): String {
        val digits = billId.filter { it.isDigit() }.ifEmpty { throw IllegalArgumentException("invalid bill id") }
        val thousands = (digits.takeLast(3).toLong() + 10) * times
        return "$thousands" + "10" + digits.takeLast(3).padStart(3, '0')
    }

    fun utility(billId: String, title: String, codeKey: String): Map<String, Any> {
        val paymentId = paymentIdFor(billId)
        return mapOf("billId" to billId, codeKey to paymentId, "amount" to amountOf(paymentId), "title" to title,
            "subtitle" to billId, "deadline" to "1405/01/15", "firstName" to "", "lastName" to "", "mobile" to 0)
    }

    fun items(vararg item: Map<String, Any>) = s.ok(mapOf("success" to true, "data" to mapOf("items" to item.toList())))

    /** Mid-term and final bills of a phone number: the final one is twice the mid-term. */
    fun phoneBills(number: String): StandInServer.Reply {
        if (number.length != 11 || !number.startsWith("0")) return s.error(400, "invalid number")
        return items(*listOf("mid-term" to 1, "final" to 2).map { (title, times) ->
            val billId = number.drop(1) + times
            val paymentId = paymentIdFor(number, times)
            mapOf("title" to title, "billId" to billId, "paymentId" to paymentId, "amount" to amountOf(paymentId),
                "cycle" to times, "deadline" to "1405/01/15", "serial" to times.toString(), "type" to title)
        }.toTypedArray())
    }

    s.route("GET", "services/bill/v2/inquiry/phone/{phone}") { r -> phoneBills(r.params[0]) }
    s.route("GET", "services/bills/inquiry/phone/{operator}/{phone}") { r -> phoneBills(r.params[1]) }
    s.route("GET", "services/bill/v2/inquiry/water/{billId}") { r -> items(utility(r.params[0], "water", "paymentId")) }
    s.route("GET", "services/bill/v2/inquiry/electricity/{billId}") { r -> items(utility(r.params[0], "electricity", "code")) }
    s.route("GET", "services/bill/v2/inquiry/gas/{gasId}/{type}") { r -> items(utility(r.params[0], "gas", "code")) }
    s.route("GET", "services/bill/inquiry/{billId}/{paymentId}") { r ->
        val amount = amountOf(r.params[1])
        s.ok(mapOf("success" to true, "data" to mapOf("billInfo" to mapOf("billPayId" to r.params[0] + r.params[1],
            "service" to 1, "amount" to amount.toString(), "amountRial" to amount.toString(),
            "amountToman" to (amount / 10).toString()))))
    }
    // The guide of a bill kind, by its markup key.
    s.route("GET", "services/markup/{key}") { r ->
        s.ok(mapOf("success" to true, "data" to mapOf("items" to listOf(mapOf("title" to r.params[0], "description" to r.params[0])))))
    }

    // Saved bills: the app sends the number as the title, the kind as the subtitle and the name as the description.
    fun myInformation(phone: String) = mapOf("success" to true, "data" to mapOf(
        "bills" to (saved[phone] ?: emptyMap()).map { (id, info) -> mapOf("id" to id, "info" to info) },
        "numbers" to emptyList<Any>(), "addresses" to emptyList<Any>(), "cars" to emptyList<Any>(), "passengers" to emptyList<Any>()))
    s.route("GET", "user/myInformation") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        s.ok(myInformation(user.phone))
    }
    s.route("PUT", "user/myInformation") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val suggestion = r.json.getAsJsonObject("suggestion")
        val number = suggestion.get("title")?.asString ?: return@route s.error(400, "no number")
        val type = suggestion.get("subTitle")?.asString ?: return@route s.error(400, "no kind")
        val key = when (type) {
            "mobile", "landline" -> "phone"
            "gas", "gasSubscriptionCode" -> "subscriptionCode"
            else -> "billId"
        }
        val id = r.json.get("id")?.asString ?: (++nextId).toString()
        saved.getOrPut(user.phone) { java.util.concurrent.ConcurrentHashMap() }[id] =
            mapOf("type" to type, "title" to (suggestion.get("desc")?.asString ?: ""), key to number) +
                (if (key == "billId") mapOf("billNumber" to number) else emptyMap())
        s.ok(myInformation(user.phone))
    }
    s.route("DELETE", "user/myInformation") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        saved[user.phone]?.remove(r.fields["id"]) ?: return@route s.error(404, "no such item")
        s.ok(myInformation(user.phone))
    }

    // The bill cart.
    fun cart(phone: String) = carts.getOrPut(phone) { java.util.concurrent.CopyOnWriteArrayList() }
    s.route("GET", "billCart") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        s.ok(mapOf("success" to true, "data" to mapOf("items" to cart(user.phone).map { mapOf("billId" to it.first, "paymentId" to it.second) })))
    }
    s.route("PUT", "billCart") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val bill = r.fields.getValue("billId") to r.fields.getValue("paymentId")
        amountOf(bill.second)
        val added = bill !in cart(user.phone)
        if (added) cart(user.phone) += bill
        s.ok(mapOf("success" to true, "added" to added))
    }
    s.route("DELETE", "billCart") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        s.ok(mapOf("success" to cart(user.phone).remove(r.fields["billId"] to r.fields["paymentId"])))
    }
    s.route("GET", "transaction/bill/cart/{cartName}") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val bills = cart(user.phone).ifEmpty { return@route s.error(400, "the cart is empty") }
        s.payment(r, bills.sumOf { amountOf(it.second) }, "bill cart ${r.params[0]}: " + bills.joinToString { it.first })
    }

    // A bill's payment: its amount comes from its payment id, not from the amount sent.
    s.route("POST", "transaction/bill/utility") { r ->
        s.userOf(r) ?: return@route s.error(401, "not signed in")
        val billId = r.fields["billId"] ?: return@route s.error(400, "no bill id")
        s.payment(r, amountOf(r.fields["paymentId"] ?: ""), "bill $billId")
    }
}
