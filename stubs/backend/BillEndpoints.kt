package backend

/**
 * Bills: inquiries by bill id, subscription code, phone number or bill id + payment id, and the
 * bill cart, paid at once (the gateway answers unpaid). Saved bills live with the user's other saved
 * information ("user/myInformation", CarServicesEndpoints; [savedBillInfo]); a bill is paid through
 * "transaction/bill/utility" there too.
 * A bill's amount is read from its payment id as the app reads it: the payment id without its last
 * five digits, in thousands of rial. An inquiry makes the payment id from what it was sent.
 */
internal fun Endpoints.bills(s: StandInServer) {
    /** The bill cart by user phone: (billId, paymentId). */
    val carts = java.util.concurrent.ConcurrentHashMap<String, MutableList<Pair<String, String>>>()

    fun amountOf(paymentId: String): Long =
        paymentId.dropLast(5).toLongOrNull()?.times(1000) ?: throw IllegalArgumentException("invalid payment id")

    /** The payment id of the bill with [billId]: some thousands taken from the id, then five digits. */
    fun paymentIdFor(billId: String, times: Int = 1): String {
        val digits = billId.filter { it.isDigit() }.ifEmpty { throw IllegalArgumentException("invalid bill id") }
        val thousands = (digits.takeLast(3).toLong() + 10) * times
        return "$thousands" + "10" + digits.takeLast(3).padStart(3, '0')
    }

    fun utility(billId: String, title: String, codeKey: String): Map<String, Any> {
        val paymentId = s.billAmounts[billId]?.let { "${it / 1000}10" + billId.takeLast(3).padStart(3, '0') } ?: paymentIdFor(billId)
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
}

/**
 * A saved bill as the bill screens read it: the app sends its number as the title, its kind as the
 * subtitle and its name as the description; the number is a phone, a subscription code or a bill id.
 */
internal fun savedBillInfo(suggestion: Map<String, String?>): Map<String, String> {
    val type = suggestion["subTitle"].orEmpty()
    val number = suggestion["title"].orEmpty()
    val key = when (type) {
        "mobile", "landline" -> "phone"
        "gas", "gasSubscriptionCode" -> "subscriptionCode"
        else -> "billId"
    }
    return mapOf("type" to type, "title" to suggestion["desc"].orEmpty(), key to number) +
        (if (key == "billId") mapOf("billNumber" to number) else emptyMap())
}
