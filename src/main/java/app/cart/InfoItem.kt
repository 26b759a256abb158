/*
 * Read-only holder for one info row: the title resource, the value text and its display flags.
 */
package app.cart

class InfoItem(
    val titleRes: Int,
    val value: String,
    val hasLongInfoValue: Boolean,
    val titleColorRes: Int?,
    val valueTitleRes: Int?,
    val isPriceFormat: Boolean
)
