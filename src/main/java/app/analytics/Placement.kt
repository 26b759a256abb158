package app.analytics

/**
 * Where an element is shown; [value] is sent with the elements request.
 */
enum class Placement(val value: String) {
    BANNER("banner")
}
