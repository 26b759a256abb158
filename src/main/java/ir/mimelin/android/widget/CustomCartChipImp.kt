package ir.mimelin.android.widget

import app.cart.CustomCartChip

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import ir.mimelin.android.R

/**
 * The chip of [CustomCartChip]; in the shop section its checked state takes the shop's colour.
 */
class CustomCartChipImp(override val ctx: Context, private val isShopSection: Boolean) : CustomCartChip {

    override val root: Chip = Chip(ctx).apply {
        id = View.generateViewId()
        isCheckable = true
        isCheckedIconVisible = false
    }

    override var chipTag: String = ""
        set(value) {
            field = value
            root.tag = value
        }

    override var chipBackground: Int = 0
        set(value) {
            field = value
            val checked = ContextCompat.getColor(ctx, if (isShopSection) R.color.colorAccent else R.color.colorPrimary)
            root.chipBackgroundColor = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(checked, ContextCompat.getColor(ctx, value))
            )
        }

    override fun setTitle(title: String, iconRes: Int) {
        root.text = title
        if (iconRes != 0) root.setChipIconResource(iconRes)
        root.isChipIconVisible = iconRes != 0
    }

    override fun setChecked() {
        root.isChecked = true
    }
}
