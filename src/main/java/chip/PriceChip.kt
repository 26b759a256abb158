package chip

/**
 * One price offered as a chip: shown as "[price] [title]", reported by its [tag] (the amount in
 * rial). [selected] chips start checked; [type] is the kind of list it belongs to.
 */
data class PriceChip(
    val title: String,
    val price: String,
    val tag: String?,
    val selected: Boolean = false,
    val type: Int = 0
)
