/*
 * Shop list entry holding categories; the 2 it passes becomes its ShopAdapter view type.
 */
package app.shop.list

import wishlist.Category

class CategoriesItem(val categories: List<Category>) : SearchUiEvent(2) {
  companion object
}
