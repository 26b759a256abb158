package app.element

import element.ElementType

/**
 * Query of the elements endpoint for one kind of element.
 */
data class ElementRequest(val elementType: ElementType) {
    fun toMap(): Map<String, String> = mapOf("type" to elementType.value)
}
