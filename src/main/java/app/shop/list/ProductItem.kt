/*
 * Shop list entry wrapping one product; view type 0 selects ProductViewHolder.
 */
package app.shop.list

import ir.mimelin.android.data.model.api.shop.Product

class ProductItem(val product: Product) : SearchUiEvent(0) {
  companion object
}
