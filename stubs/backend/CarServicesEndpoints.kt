package backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * Police and car services: the paid police inquiries (car and motor fines, licence status, negative
 * score), their history and details, a fine's bill payment, the freeway-toll bills of a plate, and
 * the user's saved cars and licences. An inquiry's result exists once its payment is paid, and is
 * computed from what was sent (the plate, the national id, the licence number).
 */
internal fun Endpoints.carServices(s: StandInServer) {
    class Inquiry(val id: String, val phone: String?, val type: String, val fields: Map<String, String>, val at: Date) {
        val paid get() = s.payments[id]?.paid == true
    }
    val inquiries = ConcurrentHashMap<String, Inquiry>()
    // A fine is paid once the gateway has its bill's payment paid.
    fun billPaid(billId: String) = s.payments.values.any { it.paid && it.what == "bill $billId" }
    /** Saved cars and licences by user phone, then by id. */
    val saved = ConcurrentHashMap<String, MutableMap<String, Map<String, String>>>()
    // The tariff of each police inquiry, in rial.
    val fees = mapOf("aggregatedTrafficFines" to 10_000L, "detailedTrafficFines" to 20_000L,
        "aggregatedMotorTrafficFines" to 10_000L, "detailedMotorTrafficFines" to 20_000L,
        "licenseStatus" to 15_000L, "negativeScore" to 15_000L)
    val titles = mapOf("aggregatedTrafficFines" to "خلافی خودرو", "detailedTrafficFines" to "خلافی خودرو با جزئیات",
        "aggregatedMotorTrafficFines" to "خلافی موتور", "detailedMotorTrafficFines" to "خلافی موتور با جزئیات",
        "licenseStatus" to "وضعیت گواهینامه", "negativeScore" to "نمره منفی")
    fun time(d: Date) = SimpleDateFormat("yyyy/MM/dd HH:mm").format(d)
    fun digitSum(text: String) = text.filter { it.isDigit() }.sumOf { it - '0' }
    // A bill's payment id carries its amount in thousands of rial before five check digits.
    fun paymentIdOf(amount: Long, seed: Int) = "${amount / 1000}" + (10000 + seed * 37 % 90000).toString().takeLast(5)

    /** The fines of a plate: one to three, their amounts from the plate's digits. */
    fun fines(q: Inquiry): List<Map<String, Any>> {
        val plate = q.fields["left"].orEmpty() + q.fields["right"].orEmpty()
        return (0..digitSum(plate) % 3).map { i ->
            val amount = 100_000L * (i + 1) + digitSum(plate) * 1_000L
            val billId = "9" + plate.filter { it.isDigit() } + i
            mapOf("billID" to billId, "paymentID" to paymentIdOf(amount, digitSum(plate) + i), "amount" to amount,
                "location" to "تقاطع ${i + 1}", "dateTime" to time(q.at), "type" to "تخلف ${i + 1}",
                "payed" to billPaid(billId))
        }
    }

    /** The inquiry's result in the form of the transaction's `info.inquiry`. */
    fun result(q: Inquiry, user: StandInServer.User?): Map<String, Any?> {
        val base = mapOf<String, Any?>("inquiryType" to q.type, "payed" to q.paid)
        if (!q.paid) return base
        val nationalId = q.fields["nationalId"].orEmpty()
        return base + when (q.type) {
            "licenseStatus" -> mapOf("licenses" to listOf(mapOf(
                "firstName" to user?.firstName.orEmpty(), "lastName" to user?.lastName.orEmpty(),
                "nationalId" to nationalId, "number" to nationalId.reversed(), "status" to "فعال",
                "type" to "پایه ${digitSum(nationalId) % 3 + 1}", "validityPeriodInYears" to "10",
                "dateTime" to time(q.at), "barcode" to nationalId.takeLast(6),
                // The details screen shows these rows of the licence.
                "extraInfo" to listOf(mapOf("title" to "وضعیت", "description" to "فعال"),
                    mapOf("title" to "شماره گواهینامه", "description" to nationalId.reversed()),
                    mapOf("title" to "نوع", "description" to "پایه ${digitSum(nationalId) % 3 + 1}")))))
            "negativeScore" -> {
                val point = digitSum(q.fields["licenseNumber"].orEmpty()) % 31
                mapOf("licenseNumber" to q.fields["licenseNumber"], "point" to point.toString(),
                    "allowedToDrive" to (point < 30), "rule" to "سقف نمره منفی ۳۰ است",
                    "extraInfo" to listOf(mapOf("title" to "نمره منفی", "description" to point.toString()),
                        mapOf("title" to "مجوز رانندگی", "description" to if (point < 30) "مجاز" else "غیرمجاز")))
            }
            else -> {
                val fines = fines(q)
                val plate = "${q.fields["left"]}-${q.fields["right"]}"
                if (q.type.startsWith("detailed")) mapOf("plateNumber" to plate, "details" to fines)
                else {
                    val total = fines.sumOf { it["amount"] as Long }
                    val billId = "8" + plate.filter { it.isDigit() }
                    mapOf("plateNumber" to plate, "amount" to total, "totalAmount" to total, "billID" to billId,
                        "paymentID" to paymentIdOf(total, digitSum(plate)), "payed" to billPaid(billId))
                }
            }
        }
    }

    s.route("POST", "transaction/inquiry/police") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val body = r.json
        val type = body.get("type")?.asString ?: return@route s.error(400, "no inquiry type")
        val fee = fees[type] ?: return@route s.error(400, "unknown inquiry type $type")
        // The inquiry's fields come under a key of their own (its type, or the fines' key).
        val payload = body.entrySet().firstOrNull { it.value.isJsonObject }?.value as JsonObject?
            ?: return@route s.error(400, "no inquiry")
        val fields = payload.entrySet().associate { (k, v) -> k to v.asString }
        if (fields["nationalId"]?.matches(Regex("\\d{10}")) != true) return@route s.error(400, "national id must be 10 digits")
        if (fields["mobileNumber"]?.matches(Regex("09\\d{9}")) != true) return@route s.error(400, "mobile number must start with 09")
        if (type.endsWith("Fines") && (fields["left"].isNullOrEmpty() || fields["right"].isNullOrEmpty()))
            return@route s.error(400, "plate number is incomplete")
        if (type == "negativeScore" && fields["licenseNumber"].isNullOrEmpty()) return@route s.error(400, "no licence number")
        val reply = s.payment(r, fee, titles.getValue(type), "inquiry")
        val id = ((reply.body as Map<*, *>)["paymentInfo"] as Map<*, *>)["trackingId"] as String
        inquiries[id] = Inquiry(id, user.phone, type, fields, Date())
        // Listed in the transaction history as an inquiry, with its result.
        s.transactionDetails[id] = { mapOf("info" to mapOf("inquiry" to result(inquiries.getValue(id), user))) }
        reply
    }

    // The profits the app keeps at sign-in: the user's latest unpaid police inquiry, offered again
    // in the car-services panel with a link to its payment; none pending, none to keep.
    s.route("GET", "services/generalProfits") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val q = inquiries.values.filter { it.phone == user.phone && !it.paid }.maxByOrNull { it.at }
            ?: return@route s.error(404, "no pending inquiry")
        s.ok(mapOf("success" to true, "data" to mapOf("profits" to mapOf(
            "inquiryItem" to mapOf("title" to "<a href=\"${s.url}gateway/${q.id}\">${titles[q.type]}</a>", "isEnabled" to true),
            "feeInfo" to mapOf("amount" to fees[q.type])))))
    }

    // An inquiry's transaction, as the result screen shows it.
    // An identifier that is not an inquiry is left to the transaction history's route.
    s.route("GET", "transaction/{identifier}") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val q = inquiries[r.params[0]]?.takeIf { it.phone == user.phone } ?: return@route null
        s.ok(mapOf("success" to true, "data" to mapOf("transactions" to listOf(mapOf(
            "identifier" to q.id, "transactionType" to "inquiry", "issuedAt" to q.at.time.toString(),
            "priceRial" to fees[q.type].toString(), "persianDescription" to titles[q.type],
            "paymentDetails" to mapOf("payed" to q.paid),
            "state" to mapOf("key" to if (q.paid) "successful" else "unsuccessful"),
            "info" to mapOf("inquiry" to result(q, user)))))))
    }

    s.route("POST", "services/rahvar/getNajiTransactionReports") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val mine = inquiries.values.filter { it.phone == user.phone && it.paid }.sortedByDescending { it.at }
        s.ok(mapOf("success" to true, "data" to mapOf("count" to mine.size, "najiServiceTransactionReports" to mine.map {
            mapOf("uniqueID" to it.id, "type" to it.type, "typeShowName" to titles[it.type], "title" to titles[it.type],
                "dateTime" to time(it.at), "amount" to fees[it.type], "status" to "done")
        })))
    }

    s.route("POST", "services/rahvar/getNajiTransactionReportsDetail") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val q = inquiries[r.fields["transactionUniqueId"]]?.takeIf { it.phone == user.phone && it.paid }
            ?: return@route s.error(404, "no such inquiry")
        s.ok(mapOf("success" to true, "data" to mapOf("type" to q.type, "inquiryType" to q.type,
            "typeShowName" to titles[q.type], "dateTime" to time(q.at), "amount" to fees[q.type],
            "transactions" to mapOf("info" to mapOf("inquiry" to result(q, user))))))
    }

    // A bill (here a fine) paid at the gateway: its amount from its payment id.
    s.route("POST", "transaction/bill/utility") { r ->
        s.userOf(r) ?: return@route s.error(401, "not signed in")
        val billId = r.fields["billId"].orEmpty()
        val paymentId = r.fields["paymentId"].orEmpty()
        if (billId.isEmpty() || paymentId.length <= 5) return@route s.error(400, "bill id or payment id is wrong")
        val amount = paymentId.dropLast(5).toLong() * 1000
        // A price sent with the bill (utility bills send one) must be the bill's amount.
        if (r.fields["plaque"].let { it != null && it != amount.toString() }) return@route s.error(400, "the price is not the bill's amount")
        s.payment(r, amount, "bill $billId")
    }

    s.route("POST", "services/rahvar/freewayTollBill") { r ->
        s.userOf(r) ?: return@route s.error(401, "not signed in")
        val plate = listOf("left", "alphabet", "middle", "right").map { r.fields[it].orEmpty() }
        if (plate[0].length != 2 || plate[1].isEmpty() || plate[2].length != 3 || plate[3].length != 2)
            return@route s.error(400, "plate number is incomplete")
        val digits = digitSum(plate.joinToString(""))
        val bills = (1..digits % 4 + 1).map { i ->
            mapOf("uniqueID" to "T${plate[0]}${plate[2]}$i", "freeway" to "آزادراه $i", "amount" to 50_000 * i + digits * 100,
                "fee" to 0, "traverseDateTime" to time(Date()), "paymentStatus" to "unpaid", "paymentStatusShowName" to "پرداخت نشده")
        }
        s.ok(mapOf("success" to true, "data" to mapOf("plateNumber" to plate.joinToString(" "), "inquiryType" to "freewayTolls",
            "bills" to bills, "totalAmount" to bills.sumOf { it["amount"] as Int })))
    }

    // Saved bills (kind "bill") are listed as bills, as the bill screens read them (BillEndpoints).
    fun savedReply(phone: String) = s.ok(mapOf("success" to true, "data" to mapOf(
        "cars" to saved[phone].orEmpty().values.filter { it["walletType"] != "bill" && it["walletType"] != "number" }.map { mapOf("id" to it["id"], "info" to it - "id" - "walletType") },
        "bills" to saved[phone].orEmpty().values.filter { it["walletType"] == "bill" }.map { mapOf("id" to it["id"], "info" to savedBillInfo(it)) },
        "numbers" to saved[phone].orEmpty().values.filter { it["walletType"] == "number" }.map { mapOf("id" to it["id"],
            "info" to mapOf("phoneNumber" to it["title"], "owner" to it["desc"], "operator" to it["subTitle"])) },
        "addresses" to emptyList<Any>(), "passengers" to emptyList<Any>())))
    s.route("GET", "user/myInformation") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        savedReply(user.phone)
    }
    // A saved car or licence: what its form sent; one with an id is an edit.
    s.route("PUT", "user/myInformation") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val suggestion = r.json.getAsJsonObject("suggestion") ?: return@route s.error(400, "nothing to save")
        val mine = saved.getOrPut(user.phone) { ConcurrentHashMap() }
        val id = r.json.get("id")?.takeIf { !it.isJsonNull }?.asString
        if (id != null && !mine.containsKey(id)) return@route s.error(404, "no such item")
        val key = id ?: ((mine.keys.maxOfOrNull { it.toInt() } ?: 0) + 1).toString()
        mine[key] = mapOf("id" to key, "walletType" to (r.json.get("type")?.takeIf { !it.isJsonNull }?.asString ?: "")) + suggestion.entrySet().filter { !it.value.isJsonNull }.associate { (k, v) -> k to v.asString }
        savedReply(user.phone)
    }
    s.route("DELETE", "user/myInformation") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        saved[user.phone]?.remove(r.fields["id"]) ?: return@route s.error(404, "no such item")
        savedReply(user.phone)
    }
}
