/*
 * Makes a Material chip serve the CustomCartChip interface. It keeps the title, the count and the
 * background colour resource in fields so the interface getters can return them. setTitle stores
 * the title and then calls setChipNumber, which builds the text, so a later setChipNumber alone
 * reuses the last title. For example, title "Food" with count 3 shows "Food (3)", and count 0
 * shows plain "Food".
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.FontUtils
import app.cart.CustomCartChip
import com.google.android.material.chip.Chip

/**
 * The filter chip of [CustomCartChip]: "title" or "title (count)", checkable, its tag kept as the
 * view's tag. In the shop section it shows no check mark.
 */
class CustomCartChipImp(context: Context, private val isShopSection: Boolean) : Chip(context), CustomCartChip {

    /**
     * Kept so setChipNumber can rebuild the text when it is given only a new count.
     */
    private var title: String = ""
    private var number: Int = 0
    /**
     * The colour resource id, not the resolved colour; getChipBackground returns 0 until
     * setChipBackground is called.
     */
    private var background: Int = 0

    init {
        // Each chip gets its own runtime id, so a parent that tracks checked children by id can
        // tell the chips apart.
        id = View.generateViewId()
        isCheckable = true
        isCheckedIconVisible = !isShopSection
        typeface = FontUtils.regular(context)
    }

    override val ctx: Context get() = context
    override val root: View get() = this

    override fun getChipBackground(): Int = background

    override fun setChipBackground(backgroundColor: Int) {
        background = backgroundColor
        chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColor))
    }

    override fun setChipTag(tag: String) {
        this.tag = tag
    }

    /**
     * A null tag, or one that is not a String, reads as an empty string.
     */
    override fun getChipTag(): String = tag as? String ?: ""

    override fun setTitle(title: String, number: Int) {
        this.title = title
        setChipNumber(number)
    }

    override fun setChipNumber(number: Int) {
        this.number = number
        // Counts of zero or less drop the brackets: "Food" with -1 shows "Food".
        text = if (number > 0) "$title ($number)" else title
    }

    override fun setChecked() {
        isChecked = true
    }

    override fun setIcon(icon: Int) {
        setChipIconResource(icon)
    }
}
