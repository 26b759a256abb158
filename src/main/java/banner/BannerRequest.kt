package banner

import element.ElementType

/**
 * Query of the elements of one section: the kind of element and the product group it belongs to.
 */
data class BannerRequest(val event: ElementType, val productGroup: String) {
    fun toMap(): Map<String, String> = mapOf("type" to event.value, "productGroup" to productGroup)
}
