package backend

import com.google.gson.JsonParser
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap

/**
 * Income, invitations and "my information": a user's profit is a tenth of what he paid at the
 * gateway; invite ids are his own; pre-registered friends are the numbers he sent, and one counts
 * as an invitee once that number has signed in; the saved numbers of "my information" are kept with the other saved items.
 */
internal fun Endpoints.income(s: StandInServer) {
    val invited = s.invited
    val deletedIds = ConcurrentHashMap<String, MutableList<String>>()
    val read = ConcurrentHashMap.newKeySet<String>()
    val maxIds = 3
    val quota = 10

    // A payment's time of issue in milliseconds, from its stamp (nanoseconds, for ordering).
    fun issuedAt(p: StandInServer.Payment) = System.currentTimeMillis() - (System.nanoTime() - p.at) / 1_000_000
    fun profits(phone: String, since: Long = 0) = s.payments.values.filter { it.user == phone && it.paid && issuedAt(it) >= since }.map { it.amount / 10 }
    fun friends(phone: String) = invited.getOrPut(phone) { ConcurrentHashMap() }
    fun invitees(phone: String) = friends(phone).filterKeys { s.users.containsKey(it) }
    fun ids(phone: String) = s.userFor(phone).referIds
    // isVerified: the number is pre-registered by this user (the invitation SMS goes to it).
    fun invitee(phone: String, accepted: Boolean) = mapOf("phoneNumber" to phone, "isVerified" to accepted,
        "info" to if (accepted) "pre-registered" else if (s.users.containsKey(phone)) "already registered" else "already invited")
    fun user(r: StandInServer.Request) = s.userOf(r)

    s.userInfo += { user -> mapOf("ids" to ids(user.phone).toList(), "invitees" to mapOf("count" to invitees(user.phone).size)) }

    s.route("GET", "user/wallet/overalldaily") { r ->
        val u = user(r) ?: return@route s.error(401, "not signed in")
        val today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        s.ok(mapOf("success" to true, "items" to listOf(mapOf("type" to 0, "amount" to profits(u.phone, today).sum()))))
    }
    s.route("GET", "user/wallet/latest") { r ->
        val u = user(r) ?: return@route s.error(401, "not signed in")
        val page = r.query["page"]?.toIntOrNull() ?: 0
        val size = r.query["numberInPage"]?.toIntOrNull() ?: 10
        val list = profits(u.phone).reversed().drop(page * size).take(size).map { mapOf("type" to 0, "amount" to it) }
        s.ok(mapOf("success" to true, "data" to mapOf("profits" to list)))
    }
    s.route("GET", "transaction/credit/profitToCreditConvert/limits") { r ->
        user(r) ?: return@route s.error(401, "not signed in")
        s.ok(mapOf("success" to true, "data" to mapOf("minCredit" to 50000)))
    }
    // The income pages' banners and their guides are the home's section elements and markups (`HomeEndpoints`).
    s.route("GET", "services/components/markComponentAsRead/{id}") { r ->
        read += r.params[0]
        s.ok(mapOf("success" to true))
    }
    // The guide feed: pages from 0, the cards of the page asked for; three cards in all.
    s.route("GET", "services/components/{section}") { r ->
        val page = r.query["page"]?.toIntOrNull() ?: 0
        val size = r.query["numberInPage"]?.toIntOrNull() ?: 1
        val items = (page * size until (page + 1) * size).filter { it in 0 until 3 }.map {
            mapOf("id" to "${r.params[0]}-${it + 1}", "title" to "${r.params[0]} ${it + 1}",
                "description" to "Step ${it + 1}", "actionUrl" to "${s.url}guide/${it + 1}", "actionTitle" to "Open",
                "read" to read.contains("${r.params[0]}-${it + 1}"))
        }
        s.ok(mapOf("success" to true, "data" to mapOf("items" to items)))
    }

    s.route("GET", "user/DetailedMyReferIds") { r ->
        val u = user(r) ?: return@route s.error(401, "not signed in")
        val ids = ids(u.phone)
        s.ok(mapOf("success" to true, "data" to mapOf("referIds" to ids.map { mapOf("id" to it) },
            "stats" to mapOf("count" to ids.size, "maxCount" to maxIds))))
    }
    s.route("GET", "user/myReferIds") { r ->
        val u = user(r) ?: return@route s.error(401, "not signed in")
        s.ok(mapOf("success" to true, "data" to mapOf("invitees" to ids(u.phone).map { mapOf("id" to it, "name" to u.firstName) })))
    }
    s.route("PUT", "user/referid") { r ->
        val u = user(r) ?: return@route s.error(401, "not signed in")
        val id = r.fields["referid"].orEmpty()
        if (!id.matches(Regex("[A-Za-z0-9_]{3,20}"))) return@route s.error(400, "invalid id")
        if (s.users.values.any { id in it.referIds }) return@route s.error(400, "id taken")
        if (ids(u.phone).size >= maxIds) return@route s.error(400, "too many ids")
        ids(u.phone) += id
        s.ok(mapOf("success" to true, "info" to "id $id added", "message" to "id $id added"))
    }
    s.route("DELETE", "user/referid") { r ->
        val u = user(r) ?: return@route s.error(401, "not signed in")
        val id = r.fields["referid"].orEmpty()
        if (!ids(u.phone).remove(id)) return@route s.error(404, "no such id")
        deletedIds.getOrPut(u.phone) { mutableListOf() } += id
        s.ok(mapOf("success" to true, "info" to "id $id deleted", "message" to "id $id deleted"))
    }
    // Invitees grouped by the deleted ids they came with.
    s.route("GET", "user/invitees") { r ->
        val u = user(r) ?: return@route s.error(401, "not signed in")
        val deleted = deletedIds[u.phone].orEmpty()
        s.ok(mapOf("success" to true, "data" to mapOf("invitees" to deleted.map { id ->
            mapOf("count" to invitees(u.phone).count { it.value == id }) })))
    }
    s.route("GET", "user/latestInvitees") { r ->
        val u = user(r) ?: return@route s.error(401, "not signed in")
        s.ok(mapOf("success" to true, "invitees" to invitees(u.phone).keys.map { mapOf("name" to s.users[it]?.firstName, "phone" to it) }))
    }
    // Weekly: the invitees who signed in during the last seven days.
    s.route("GET", "user/latestInviteesCount") { r ->
        val u = user(r) ?: return@route s.error(401, "not signed in")
        val since = if (r.query["operator"] == "weekly") System.currentTimeMillis() - 7 * 24 * 3600 * 1000L else 0
        s.ok(mapOf("success" to true, "data" to mapOf("count" to invitees(u.phone).keys.count { s.users.getValue(it).joined >= since })))
    }
    s.route("GET", "user/preregisterFriends") { r ->
        val u = user(r) ?: return@route s.error(401, "not signed in")
        val sent = friends(u.phone)
        s.ok(mapOf("success" to true, "data" to mapOf("invitees" to sent.keys.map { invitee(it, true) },
            "total" to quota, "alreadySent" to sent.size, "count" to sent.size)))
    }
    // Numbers already sent, already registered or over the quota come back under "others"; the rest are kept.
    s.route("POST", "user/preregisterFriends") { r ->
        val u = user(r) ?: return@route s.error(401, "not signed in")
        val body = r.json
        val phones = body.getAsJsonArray("phoneNumbers").map { it.asString }
        val referId = body.get("referId")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        if (phones.isEmpty()) return@route s.error(400, "no numbers")
        val sent = friends(u.phone)
        val kept = phones.filter { it !in sent && !s.users.containsKey(it) && !invited.values.any { m -> it in m } }
            .take(quota - sent.size)
        kept.forEach { sent[it] = referId }
        s.ok(mapOf("success" to true, "data" to mapOf("invitees" to kept.map { invitee(it, true) },
            "others" to (phones - kept.toSet()).map { invitee(it, false) })))
    }


    // Saved numbers are kept with the other saved items (`CarServicesEndpoints`, `user/myInformation`).
    // The user's transactions are his payments at the gateway; a repeat opens a new payment like it.
    // Its type and info as the purchase kept them; its tracking number is the payment's.
    fun transaction(p: StandInServer.Payment) = mapOf("identifier" to p.id, "issuedAt" to issuedAt(p).toString(), "priceRial" to p.amount.toString(),
        "persianDescription" to p.what, "transactionType" to p.type, "info" to mapOf(p.type to p.info), "internalTrackingNumber" to p.id,
        "state" to mapOf("key" to if (p.paid) "successful" else "unsuccessful", "persian" to if (p.paid) "paid" else "unpaid"),
        "paymentDetails" to mapOf("payed" to p.paid), "shareable" to p.paid) + s.transactionDetails[p.id]?.invoke().orEmpty()
    // A filter sent as `key=true` keeps the transactions of its types (the history's chips: `Transaction.TransactionFilter`).
    val filters = mapOf("topup" to listOf("topUp"), "mobileinternet" to listOf("mobileInternetPackage"), "wallet" to listOf("addCredit", "withdrawal"))
    s.route("GET", "transaction") { r ->
        val u = user(r) ?: return@route s.error(401, "not signed in")
        val types = r.query.filterValues { it == "true" }.keys.flatMap { filters[it] ?: listOf(it) }
        s.ok(mapOf("success" to true, "data" to mapOf("transactions" to s.payments.values
            .filter { it.user == u.phone && (types.isEmpty() || it.type in types) }.map { transaction(it) })))
    }
    s.route("GET", "transaction/{identifier}") { r ->
        val u = user(r) ?: return@route s.error(401, "not signed in")
        val p = s.payments[r.params[0]]?.takeIf { it.user == u.phone } ?: return@route s.error(404, "no such transaction")
        s.ok(mapOf("success" to true, "data" to mapOf("transactions" to listOf(transaction(p)))))
    }
    s.route("POST", "transaction/repeat") { r ->
        val u = user(r) ?: return@route s.error(401, "not signed in")
        val p = s.payments[r.fields["identifier"]]?.takeIf { it.user == u.phone } ?: return@route s.error(404, "no such transaction")
        s.payment(r, p.amount, p.what, p.type, p.info)
    }
}
