/*
 * Creates a FilterChip for the given filter data, backed by CustomInternetFilterChipImp.
 */
package app.cart

import android.content.Context
import ir.mimelin.android.widget.CustomInternetFilterChipImp
import ir.mimelin.android.widget.FilterCardView

fun Context.createFilterChip(data: FilterCardView.Filter.Data): FilterChip {
    return CustomInternetFilterChipImp(this, data)
}
