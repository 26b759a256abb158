package app.cart

import android.content.Context

/**
 * Factory function to create BillSummary instances
 */
fun Context.createBillSummary(): BillSummary = BillSummaryView(this)
