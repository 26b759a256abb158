/*
 * Builds a PriceChip for the given context by returning a new PriceChipImp.
 */
package app.cart

import android.content.Context
import ir.mimelin.android.widget.PriceChipImp

fun createPriceChip(context: Context): PriceChip {
    return PriceChipImp(context)
}
