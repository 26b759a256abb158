/*
 * Builds an information row in a ConstraintLayout: a small grey title at the end, a short value at
 * the start on the same line, and a full-width long value below them. addInformation sets the
 * title from a string resource. It then sends the value either to the long view or to the short
 * one, and formats the short value as a currency amount when asked to. showColors can override
 * each of the three text colours on its own.
 */
package app.cart

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.CardUtils
import app.theme.ColorResolver
import app.analytics.FontUtils
import app.analytics.setupView
import app.analytics.show
import ir.mimelin.android.Base
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraint
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent

class InfoRowView(override val ctx: Context) : InformationView {

    override val root: ConstraintLayout

    /**
     * A 10sp title. It is added first, but it is placed against valueView's top, so both start on
     * the same line.
     */
    private val titleView: TextView = textView {
        typeface = FontUtils.regular(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
        setTextColor(color(R.color.colorControlNormal))
    }
    private val valueView: TextView = textView {
        typeface = FontUtils.regular(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        setTextColor(color(R.color.black))
    }
    private val longValueView: TextView = textView {
        typeface = FontUtils.regular(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        setTextColor(color(R.color.black))
        gravity = Gravity.RIGHT
        setupView()
    }

    init {
        root = constraintLayout {
            // The title is pinned 16dp from the end edge and aligned to valueView's top.
            add(titleView, lParams(wrapContent, wrapContent) {
                topToTopOf(valueView)
                endOfParent(dip(16))
            })
            // The value sits 16dp from the start and ends 24dp before the title; horizontalBias 0
            // keeps shorter text at the start.
            add(valueView, lParams(wrapContent, wrapContent) {
                topOfParent(dip(12))
                startOfParent(dip(16))
                endToStartOf(titleView, dip(24))
                horizontalBias = 0f
            })
            // matchConstraint makes the long value span between the two 16dp margins, 6dp below
            // the title.
            add(longValueView, lParams(matchConstraint, wrapContent) {
                topToBottomOf(titleView, dip(6))
                startOfParent(dip(16))
                endOfParent(dip(16))
            })
        }
    }

    /**
     * A null argument leaves that view's current colour unchanged; each non-null id is resolved as
     * a colour resource.
     */
    override fun showColors(colorTitleRes: Int?, colorValueRes: Int?, colorLongValueRes: Int?) {
        colorTitleRes?.let { titleView.setTextColor(titleView.color(it)) }
        colorValueRes?.let { valueView.setTextColor(valueView.color(it)) }
        colorLongValueRes?.let { longValueView.setTextColor(longValueView.color(it)) }
    }

    override fun addInformation(
        title: Int,
        value: String?,
        hasLongInfoValue: Boolean,
        isPriceFormat: Boolean
    ) {
        // The title is set on every call, even when value is null and nothing else changes.
        titleView.text = ctx.getString(title)
        // On the long path isPriceFormat is ignored, and a null value leaves the earlier long text
        // and its visibility as they were.
        if (hasLongInfoValue) {
            value?.let {
                longValueView.text = value
                longValueView.show()
            }
        } else
            value?.let {
                // For a price, an empty string leaves the old value text in place. Otherwise toInt
                // needs a numeric string in Int range, or it throws. Integer division then drops
                // the last digit: "125005" becomes 12500.
                if (!isPriceFormat)
                    valueView.text = value
                else if (value.isNotEmpty()) {
                    // The amount is shown divided by 10
                    val balance = CardUtils.formatPrice(
                        value.toInt()
                            .div(10).toLong()
                    )
                    // The amount is drawn black at 12sp and the unit in colorControlNormal at
                    // 10sp, with two spaces before the currency name. Its strings, colours and
                    // fonts come from Base.get() rather than ctx.
                    valueView.text = CardUtils.buildAmountText(
                        formattedAmount = balance,
                        unit = "  ${Base.get().getString(R.string.currency)}",
                        amountColor = ColorResolver.getColor(
                            Base.get(),
                            R.color.black
                        ),
                        unitColor = ColorResolver.getColor(
                            Base.get(),
                            R.color.colorControlNormal
                        ),
                        boldFont = FontUtils.regular(Base.get()),
                        regularFont = FontUtils.bold(Base.get()),
                        amountTextSize = 12f,
                        unitTextSize = 10F
                    )
                }
            }
    }
}
