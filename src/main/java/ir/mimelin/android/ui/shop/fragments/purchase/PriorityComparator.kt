/*
 * Orders purchases by ascending priority using compareValues.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import wishlist.Purchase

class PriorityComparator : Comparator<Purchase> {
    override fun compare(p0: Purchase, p1: Purchase): Int {
        return compareValues(p0.priority, p1.priority)
    }
}
