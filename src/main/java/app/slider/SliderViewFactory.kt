/*
 * Builds a slider view from a context, handing the product type and click listener to its
 * implementation.
 */
package app.slider

import android.content.Context
import ir.mimelin.android.data.model.api.element.Element
import wishlist.ProductType

fun Context.create(
    productType: ProductType,
    onElementClickListener: (Element) -> Unit
): SliderView = SliderViewImpl(this, productType, onElementClickListener)
