package fields

/**
 * Kind of a product's special field; [value] is the type the server gives the field.
 */
enum class SpecialFieldType(val value: String) {
    File("file")
}
