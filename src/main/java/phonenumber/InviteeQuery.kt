package phonenumber

import app.analytics.Operator
import app.analytics.StatType

/**
 * Query of the invitee count: the page, the period it covers and what it counts.
 */
data class InviteeQuery(val page: Int, val operator: Operator, val statType: StatType) {
    fun toMap(): Map<String, String> =
        mapOf("page" to page.toString(), "operator" to operator.value, "statType" to statType.value)
}
