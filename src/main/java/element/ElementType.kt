package element

/**
 * Kinds of element the elements endpoint can be asked for; value is the query value.
 */
enum class ElementType(val value: String) {
    SLIDER("slider"),
    BANNER("banner")
}
