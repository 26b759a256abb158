package app.analytics

/**
 * Element sections that hold banners; [section] is the path segment of the elements request.
 */
enum class BannerSection(val section: String) {
    MAINSHOWCASE("mainShowcase")
}
