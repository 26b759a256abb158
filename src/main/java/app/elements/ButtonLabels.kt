package app.elements

import app.analytics.Placement

/**
 * Query of the elements shown at one placement.
 */
data class ButtonLabels(val placement: Placement) {
    fun toMap(): Map<String, String> = mapOf("placement" to placement.value)
}
