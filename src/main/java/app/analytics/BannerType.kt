package app.analytics

/**
 * Kind of element asked for in a banner query; [value] is sent with the query.
 */
enum class BannerType(val value: String) {
    BANNER("banner")
}
