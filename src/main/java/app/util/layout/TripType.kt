package app.util.layout

/**
 * One-way or round flight search; [value] is the path segment the search endpoint takes.
 */
enum class TripType(val value: String) {
    ONE_WAY("oneWay"),
    ROUND_TRIP("roundTrip")
}
