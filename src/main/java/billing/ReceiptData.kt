package billing

import java.io.Serializable

/**
 * The lines of a receipt or of a result's details.
 */
class ReceiptData {
    /** One line: its [title] and its [value]. */
    data class DetailItem(val title: String, val value: String) : Serializable
}
