package ir.mimelin.android.widget

import android.content.Context
import app.analytics.FontUtils
import app.analytics.CardUtils
import app.cart.PriceChip
import com.google.android.material.chip.Chip

/**
 * A checkable chip showing a price (toman); chipTag is whatever the caller keeps with it.
 */
class PriceChipImp(override val ctx: Context) : PriceChip {

    override val root: Chip = Chip(ctx).apply {
        isCheckable = true
        isCheckedIconVisible = false
        typeface = FontUtils.medium(ctx)
    }

    override var chipTag: Int? = null

    override fun setPrice(price: Int) {
        root.text = CardUtils.formatPrice(price.toLong())
    }

    override fun setPriceChipChecked(isChecked: Boolean) {
        root.isChecked = isChecked
    }
}
