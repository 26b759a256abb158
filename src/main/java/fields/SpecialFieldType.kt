package fields

/**
 * Kind of a product's special field; [value] is the type the server gives the field.
 */
enum class SpecialFieldType(val value: String) {
    File("file"),
    Text("text"),
    Mobile("mobile"),
    Phone("phone"),
    Email("email"),
    City("city"),
    Province("province");

    companion object {
        /** The kind named [value]; an unknown type counts as plain text. */
        fun fromValue(value: String): SpecialFieldType = entries.firstOrNull { it.value == value } ?: Text
    }
}
