/*
 * Pairs each start destination with its string type key.
 */
package app.nav

enum class NavDestination2(val type: String) {
  CharityStartDestination("charity"),
  VipStartDestination("vip"),
  ShopStartDestination("shop"),
  CartStartDestination("cart"),
  WishListStartDestination("wishList")
}
