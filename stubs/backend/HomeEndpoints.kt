package backend

/** The main screen's home: the published elements of a section (banners, slider) and the help rows of a markup key. */
internal fun Endpoints.home(s: StandInServer) {
    s.route("GET", "services/elements/{section}") { r ->
        val published = s.elements[r.params[0]].orEmpty().filter { e ->
            (r.query["type"] == null || e.type == r.query["type"]) &&
                (r.query["productGroup"] == null || e.productGroup == null || e.productGroup == r.query["productGroup"])
        }
        s.ok(mapOf("success" to true, "data" to mapOf("elements" to published.map(StandInServer.Element::json))))
    }
    // The general in-app messages are the elements published in the "inAppMessaging" section.
    s.route("GET", "services/inAppMessaging/general") { _ ->
        val messages = s.elements["inAppMessaging"].orEmpty().filter { it.type == "general" }.map { mapOf("id" to it.id) }
        s.ok(mapOf("success" to true, "data" to mapOf("messages" to messages)))
    }
    // user/info counts the user's unread messages: the verified channel messages not yet sent to them.
    s.userInfo += { user ->
        val seen = s.channelStore.seen[user.phone].orEmpty()
        mapOf("unread" to mapOf("count" to s.channelStore.channels.sumOf { c -> c.posts.count { it.verified && it.id !in seen } }))
    }
    s.route("GET", "user/roles/my") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        s.ok(mapOf("success" to true, "data" to mapOf("role" to user.role?.let { mapOf("id" to it, "title" to it) })))
    }
    // Wallet top-up: the amount comes in toman and is paid in rial at the gateway.
    s.route("POST", "transaction/credit/add") { r ->
        s.userOf(r) ?: return@route s.error(401, "not signed in")
        val toman = r.fields["amountToman"]?.toLongOrNull()
        if (toman == null || toman <= 0) return@route s.error(400, "enter an amount")
        s.payment(r, toman * 10, "credit", "addCredit")
    }
    // The credit history: the user's paid top-ups, newest first, 10 a page (page from 0).
    s.route("GET", "user/wallet/details") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val page = r.query["page"]?.toIntOrNull() ?: 0
        val topUps = s.payments.values.filter { it.user == user.phone && it.what == "credit" && it.paid }.sortedByDescending { it.at }
        s.ok(mapOf("success" to true, "data" to mapOf("credits" to topUps.drop(page * 10).take(10).map {
            mapOf("cardNumber" to "", "details" to mapOf("title" to "Wallet top-up", "name" to "${user.firstName} ${user.lastName}".trim(),
                "amount" to it.amount, "description" to "Tracking id ${it.id}"))
        })))
    }
    s.route("GET", "services/markup/{key}") { r ->
        val rows = s.markups[r.params[0]] ?: return@route s.error(404, "no such markup")
        s.ok(mapOf("success" to true, "data" to mapOf("items" to rows.map { (title, text) -> mapOf("title" to title, "description" to text) })))
    }
}
