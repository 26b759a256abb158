package tb

import app.analytics.BannerType

/**
 * Query of the banners of a section by their kind.
 */
data class BannerQuery(val type: BannerType) {
    fun toQueryMap(): Map<String, String> = mapOf("type" to type.value)
}
