package selection

/**
 * An entry of a pick list: its id, the title shown and an optional logo address.
 */
interface SelectableItem {
    fun getItemId(): String

    fun getTitle(): String

    fun getLogoUrl(): String
}
