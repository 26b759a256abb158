package backend

import java.util.concurrent.ConcurrentHashMap

/**
 * Car insurance (third-party and car-body): the catalogue and configs, offers priced from the
 * answers sent, orders registered, completed with their documents and delivery, and paid at the
 * gateway (which answers unpaid).
 */
internal fun Endpoints.insurance(s: StandInServer) {
    class Order(val id: String, val user: String, val kind: String, val title: String, val price: Long,
                var fields: Map<String, String>, var completed: Map<String, String> = emptyMap())

    val orders = ConcurrentHashMap<String, Order>()
    val brands = listOf(
        mapOf("id" to "b1", "name" to "Peugeot", "type" to "car",
            "models" to listOf(mapOf("id" to "m1", "name" to "206"), mapOf("id" to "m2", "name" to "405"))),
        mapOf("id" to "b2", "name" to "Saipa", "type" to "car", "models" to listOf(mapOf("id" to "m3", "name" to "Tiba"))),
        mapOf("id" to "b3", "name" to "Honda", "type" to "motorcycle", "models" to listOf(mapOf("id" to "m4", "name" to "CG125"))))
    val insurers = listOf(mapOf("id" to "asia", "name" to "Asia"), mapOf("id" to "alborz", "name" to "Alborz"))
    // A model's price in percent of the base (a foreign car's a fifth more), and the car's age in solar years from
    // the production year sent.
    val modelFactor = mapOf("m1" to 100L, "m2" to 110L, "m3" to 90L, "m4" to 50L)
    fun car(f: Map<String, String>) = (modelFactor[f["carModel"]] ?: 100L) * (if (f["carType"] == "foreign") 120L else 100L) / 100 to
        ((java.time.LocalDate.now().year - 621L) - (f["productionYear"]?.toLong() ?: 0L)).coerceIn(0L, 30L)
    val provinces = listOf(
        mapOf("code" to "8", "name" to "Tehran", "cities" to listOf(mapOf("code" to "801", "name" to "Tehran"), mapOf("code" to "802", "name" to "Shemiran"))),
        mapOf("code" to "4", "name" to "Isfahan", "cities" to listOf(mapOf("code" to "401", "name" to "Isfahan"))))
    val documents = listOf(mapOf("field" to "carCard", "label" to "Car card", "required" to true),
        mapOf("field" to "lastPolicy", "label" to "Last policy", "required" to false))

    fun transaction(o: Order) = mapOf(
        "identifier" to o.id, "transactionType" to "insurance", "priceRial" to o.price.toString(),
        "persianDescription" to o.title,
        "payUrl" to if (o.completed.isEmpty()) "" else "${s.url}products/bime/payment/${o.id}",
        "info" to mapOf("insurance" to mapOf("title" to o.title, "status" to if (o.completed.isEmpty()) "registered" else "completed",
            "detail" to mapOf("amount" to o.price), "deliveryType" to "required",
            "documents" to mapOf("imageFields" to documents))))

    fun register(r: StandInServer.Request, kind: String, price: Long): StandInServer.Reply {
        val user = s.userOf(r) ?: return s.error(401, "not signed in")
        val brand = brands.firstOrNull { it["id"] == r.fields["carBrand"] }
        val edited = r.fields["id"]?.let { orders[it] }
        val order = Order(edited?.id ?: "ins${orders.size + 1}", user.phone, kind,
            "$kind insurance ${brand?.get("name") ?: ""}".trim(), price, r.fields - "id")
        orders[order.id] = order
        return s.ok(mapOf("success" to true, "data" to transaction(order)))
    }

    s.route("GET", "products/bime/cars") { s.ok(mapOf("success" to true, "data" to brands)) }
    s.route("GET", "products/bime/configs/{type}") { r ->
        val usages = listOf(mapOf("value" to "personal", "name" to "Personal"), mapOf("value" to "taxi", "name" to "Taxi"),
            mapOf("value" to "truck", "name" to "Truck"))
        when (r.params[0]) {
            "thirdParty" -> s.ok(mapOf("success" to true, "data" to mapOf("carUsages" to usages,
                "activeCarUsage" to listOf("personal", "taxi"), "noDamageFactor" to listOf("0", "0.05", "0.1", "0.25"),
                "companies" to insurers, "policyTerm" to listOf(6, 12),
                "liabilityPropertyDamage" to listOf(200_000_000L, 400_000_000L, 800_000_000L))))
            "carBody" -> s.ok(mapOf("success" to true, "data" to mapOf("carUsages" to usages,
                "activeCarUsage" to listOf("personal"), "noDamageYears" to listOf("0", "1", "2", "3"),
                "discount" to listOf("0", "10", "20"), "lossOfLifeWarranty" to listOf("0", "5"))))
            else -> s.error(404, "no such insurance")
        }
    }

    // Third-party price: a base per usage and model, 1 % more per year of age, less the no-damage discount (which a
    // new owner does not take over), more per damage, by term and cover; each insurer a step dearer.
    fun thirdPartyOffers(f: Map<String, String>): List<Map<String, Any?>> {
        val (factor, age) = car(f)
        val base = (if (f["carUsage"] == "taxi") 40_000_000L else 30_000_000L) * factor / 100 * (100 + age) / 100
        val noDamage = if (f["ownerChange"] == "ownership_change") 0.0 else f["noDamageFactor"]?.toDouble() ?: 0.0
        val damages = listOf("propertyDamageCount", "lifeDamageCount", "driverDamageCount").sumOf { f[it]?.toLong() ?: 0 }
        val months = f["policyTerm"]?.toLong() ?: 12
        val cover = (f["propertyDamage"]?.toLong() ?: 200_000_000L) / 200_000_000L
        val price = (base * (1 - noDamage) * (1 + 0.1 * damages)).toLong() * months / 12 + cover * 1_000_000
        return insurers.mapIndexed { i, c ->
            mapOf("providerId" to c["id"], "offerId" to "${c["id"]}-$months", "postPrice" to price + i * 500_000)
        }.filter { f["insurer"] == null || it["providerId"] == f["insurer"] }
    }
    s.route("POST", "products/bime/car/thirdParty/offers") { r ->
        val f = r.fields
        if (f["carBrand"] == null || f["productionYear"] == null) return@route s.error(400, "choose the car and its production year")
        s.ok(mapOf("success" to true, "data" to thirdPartyOffers(f)))
    }
    // The order keeps the chosen offer's own price, priced again from the answers sent.
    s.route("POST", "products/bime/car/thirdParty") { r ->
        val offer = thirdPartyOffers(r.fields).firstOrNull { it["offerId"] == r.fields["offerId"] } ?: return@route s.error(400, "choose an offer")
        register(r, "Third-party", offer["postPrice"] as Long)
    }

    // Car-body price: a share of the car and accessories values by model, 1 % more per year of age, less the
    // no-damage (10 % a car-body year, 5 % a third-party year) and chosen discounts, more per cover.
    fun carBodyOffers(f: Map<String, String>): List<Map<String, Any?>>? {
        val value = f["carValue"]?.toLong() ?: return null
        val (factor, age) = car(f)
        val insured = value + (f["accessoriesValue"]?.toLong() ?: 0)
        val noDamage = (f["noDamageYears"]?.toLong() ?: 0) * 10 + (f["thirdPartyNoDamageYears"]?.toLong() ?: 0) * 5
        val covers = listOf("deathInsurance", "driverInsurance", "motorCaution", "mandatoryDriverInsurance").count { f[it] == "true" }
        val gross = insured / 100 * factor / 100 * (100 + age) / 100 + covers * 500_000 + (f["lossOfLifeWarranty"]?.toLong() ?: 0) * 100_000
        return insurers.mapIndexed { i, c ->
            val discount = gross * (noDamage + (f["discount"]?.toLong() ?: 0) + i * 5) / 100
            mapOf("companyId" to c["id"], "companyName" to c["name"], "finalPrice" to gross - discount, "discountAmount" to discount)
        }
    }
    s.route("POST", "products/bime/car/body/offers") { r ->
        val offers = carBodyOffers(r.fields) ?: return@route s.error(400, "enter the car value")
        s.ok(mapOf("success" to true, "data" to offers))
    }
    // The order keeps the chosen offer's own price, priced again from the answers sent.
    fun carBodyPrice(f: Map<String, String>) = carBodyOffers(f)?.firstOrNull { it["companyId"] == f["companyId"] }?.get("finalPrice") as Long?
    s.route("POST", "products/bime/car/body") { r ->
        register(r, "Car-body", carBodyPrice(r.fields) ?: return@route s.error(400, "choose an offer"))
    }
    s.route("PUT", "products/bime/car/body") { r ->
        if (orders[r.fields["id"]] == null) return@route s.error(404, "no such order")
        register(r, "Car-body", carBodyPrice(r.fields) ?: return@route s.error(400, "choose an offer"))
    }

    // The uploaded picture gets an address made from the upload's number and size.
    val uploads = ConcurrentHashMap<String, Int>()
    s.route("POST", "products/bime/uploader") { r ->
        if (!r.body.contains("name=\"file\"")) return@route s.error(400, "no file")
        val url = "${s.url}uploads/${uploads.size + 1}-${r.body.length}.png"
        uploads[url] = r.body.length
        s.ok(mapOf("success" to true, "data" to mapOf("url" to url)))
    }

    s.route("GET", "products/bime/cities") { s.ok(mapOf("success" to true, "data" to provinces)) }
    // Two slots on each of the next two days, for a known order and a city of the list.
    s.route("GET", "products/bime/deliveryTimes/{identifier}") { r ->
        orders[r.params[0]] ?: return@route s.error(404, "no such order")
        val city = r.query["city"]
        if (provinces.none { p -> (p["cities"] as List<*>).any { (it as Map<*, *>)["code"] == city } }) return@route s.error(400, "no delivery to this city")
        val today = java.time.LocalDate.now()
        s.ok(mapOf("success" to true, "data" to (1L..2L).flatMap { d ->
            val day = today.plusDays(d)
            listOf(9 to 12, 14 to 18).map { (from, to) ->
                mapOf("day" to day.toString(), "dateTime" to "${day}T%02d:00".format(from),
                    "deliveryDate" to mapOf("startHour" to from, "startMinute" to 0, "dayName" to day.dayOfWeek.name,
                        "dayNumber" to day.dayOfMonth.toString(), "monthName" to day.month.name, "year" to day.year.toString()),
                    "timeRange" to mapOf("endHour" to to, "endMinute" to 0))
            }
        }))
    }

    // Completing needs the order, the required documents, an address, its postal code and a delivery time.
    val complete = { r: StandInServer.Request ->
        val f = r.fields
        val order = orders[f["identifier"]]
        when {
            order == null || order.user != s.userOf(r)?.phone -> s.error(404, "no such order")
            documents.any { it["required"] == true && f[it["field"]] == null } -> s.error(400, "upload the required documents")
            f["address"].isNullOrEmpty() || f["postalCode"]?.length != 10 || f["deliveryTime"] == null -> s.error(400, "choose the delivery address and time")
            else -> {
                order.completed = f
                s.ok(mapOf("success" to true, "data" to transaction(order)))
            }
        }
    }
    s.route("PUT", "products/bime/car/complete", complete)
    s.route("PATCH", "products/bime/car/complete", complete)
    s.route("GET", "products/bime/car/invoice/{identifier}") { r ->
        val order = orders[r.params[0]] ?: return@route s.error(404, "no such order")
        s.ok(mapOf("success" to true, "data" to mapOf("identifier" to order.id, "title" to order.title, "price" to order.price,
            "address" to order.completed["address"], "deliveryTime" to order.completed["deliveryTime"])))
    }
    s.route("GET", "products/bime/payment/{identifier}") { r ->
        val order = orders[r.params[0]] ?: return@route s.error(404, "no such order")
        if (order.completed.isEmpty()) return@route s.error(400, "complete the order first")
        s.payment(r, order.price, order.title, "insurance")
    }
    s.route("GET", "products/bime/myInsurances") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        s.ok(mapOf("success" to true, "data" to orders.values.filter { it.user == user.phone }.sortedBy { it.id }.map { transaction(it) }))
    }
}
