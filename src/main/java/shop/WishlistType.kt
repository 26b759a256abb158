package shop

/**
 * Kind of wishlist entry; [title] is the type name the wishlist endpoint takes.
 */
enum class WishlistType(val title: String) {
    PRODUCT("product")
}
