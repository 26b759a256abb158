package backend

/**
 * Flights: the airport search, the flights between two airports on a day, the reservation of the
 * chosen flights (the passenger form of each age group) and the booking, paid at the gateway.
 * The airports and airlines are this stand-in's own small tables; flights and fares are made from
 * the route and the day asked for.
 */
internal fun Endpoints.flights(s: StandInServer) {
    data class Airport(val name: String, val code: String, val city: String)

    val airports = listOf(
        Airport("Mehrabad", "THR", "Tehran"), Airport("Hasheminejad", "MHD", "Mashhad"),
        Airport("Shahid Dastghaib", "SYZ", "Shiraz"), Airport("Shahid Beheshti", "IFN", "Isfahan"),
        Airport("Shahid Madani", "TBZ", "Tabriz"), Airport("Kish", "KIH", "Kish")
    )
    val airlines = listOf("Iran Air" to "IR", "Mahan" to "W5", "Aseman" to "EP")
    // A flight's id names its route, day and airline: "THR_MHD_2025-05-20_IR".
    // A reservation is kept under its user and flight; the booking names it by the flight's id.
    val reservations = java.util.concurrent.ConcurrentHashMap<Pair<String, String>, Map<String, String>>()

    fun airport(code: String) = airports.firstOrNull { it.code == code }

    fun legs(from: String, to: String, date: String): List<Map<String, Any?>> {
        val origin = airport(from) ?: return emptyList()
        val destination = airport(to) ?: return emptyList()
        if (origin == destination || date.isBlank() || date == "-") return emptyList()
        return airlines.mapIndexed { i, (name, code) ->
            // The fare grows with the distance between the two airports in the table, and by airline.
            val adult = (400_000L + 150_000L * Math.abs(airports.indexOf(origin) - airports.indexOf(destination))) * (10 + i) / 10
            mapOf("id" to "${from}_${to}_${date}_$code", "origin" to origin, "destination" to destination,
                "airline" to mapOf("name" to name, "code" to code),
                "fares" to mapOf("adult" to adult, "child" to adult * 3 / 4, "infant" to adult / 10))
        }
    }

    fun fare(flightId: String?, type: String): Long {
        val (from, to, date) = flightId?.split('_')?.takeIf { it.size == 4 } ?: return 0
        @Suppress("UNCHECKED_CAST")
        val fares = legs(from, to, date).firstOrNull { it["id"] == flightId }?.get("fares") as? Map<String, Long> ?: return 0
        return fares[type] ?: 0
    }

    s.route("GET", "airline/airport/search/name") { r ->
        val match = r.query["match"].orEmpty().trim().lowercase()
        s.ok(mapOf("success" to true, "data" to mapOf("airports" to airports.filter {
            match.isEmpty() || listOf(it.name, it.city, it.code).any { v -> v.lowercase().contains(match) }
        })))
    }
    s.route("GET", "ticket/flight/search/{type}/{adult}/{child}/{infant}/{from}/{to}/{departure}/{return}") { r ->
        val p = r.params
        if ((p[1].toIntOrNull() ?: 0) < 1) return@route s.error(400, "at least one adult")
        s.ok(mapOf("success" to true, "data" to mapOf(
            "departureFlights" to legs(p[4], p[5], p[6]),
            "returnFlights" to legs(p[5], p[4], p[7]))))
    }
    // The reservation holds the flights and the passenger counts; a domestic flight's form asks no
    // passport, nationality or gender code.
    s.route("POST", "ticket/flight/reserve") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val flightId = r.fields["flightId"] ?: return@route s.error(400, "no flight")
        if (fare(flightId, "adult") == 0L) return@route s.error(404, "no such flight")
        reservations[user.phone to flightId] = r.fields
        s.ok(mapOf("success" to true, "data" to mapOf("flightId" to flightId, "returnFlightId" to r.fields["returnFlightId"],
            "inputs" to listOf("adult", "child", "infant").map {
                mapOf("type" to it, "showPassportNumber" to false, "showPassportExpiry" to false, "showNationality" to false, "showGender" to false)
            })))
    }
    // The booking pays for the reservation it names (bookingId): each passenger's fare on each flight.
    s.route("POST", "ticket/flight/book") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val reservation = reservations[user.phone to r.json.get("bookingId")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()]
            ?: return@route s.error(404, "no such reservation")
        val passengers = r.json.getAsJsonArray("passengers")?.map { it.asJsonObject } ?: emptyList()
        val counts = listOf("adult", "child", "infant").associateWith { t -> reservation[t]?.toIntOrNull() ?: 0 }
        if (passengers.size != counts.values.sum()) return@route s.error(400, "passengers do not match the reservation")
        val amount = passengers.sumOf { p ->
            val type = p.get("passengerType")?.asString ?: p.get("type")?.asString ?: "adult"
            fare(reservation["flightId"], type) + fare(reservation["returnFlightId"], type)
        }
        s.payment(r, amount, "flight ${reservation["flightId"]}", "airlineTicket")
    }
}
