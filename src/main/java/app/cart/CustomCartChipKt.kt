/*
 * Extension that builds a cart chip for this Context, with isShopSection defaulting to false.
 */
package app.cart

import android.content.Context
import ir.mimelin.android.widget.CustomCartChipImp

fun Context.createCustomCartChip(isShopSection: Boolean = false): CustomCartChip = CustomCartChipImp(this, isShopSection)
