package wishlist

/**
 * Kind of shop section; [type] is the name the server and intents use.
 */
enum class ProductType(val type: String) {
    SHOP("shop"),
    BRAND("brand"),
    CHARITY("charity")
}
