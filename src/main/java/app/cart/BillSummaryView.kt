/*
 * Builds a right-to-left bottom bar with a divider, a summary line, a price label, a price and a
 * pay button, and implements BillSummary on top of it. Callers fill it either through showPayment,
 * which shows a cart payment's total and the selected item numbers, or through showBills, which
 * shows a bill count and total. Both format the price by integer-dividing it by ten and appending
 * the R.string.toman text. The pay button starts hidden and only those two methods change its
 * visibility, while hidePayButton and showPayButton just toggle its active flag. Clicks are
 * forwarded to onPayClick.
 */
package app.cart

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.analytics.CardUtils
import app.theme.ColorResolver
import app.analytics.FontUtils
import app.analytics.hide
import app.analytics.setActive
import app.analytics.show
import app.analytics.getString
import app.binding.dp
import org.jetbrains.anko.backgroundColorResource as bgColorResource
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.Base
import ir.mimelin.android.R
import splitties.resources.color
import splitties.views.bottomPadding
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.textColor
import wishlist.CartResponse

/**
 * Bottom bar showing the selected bills summary, the total price and the pay button.
 */
class BillSummaryView(
    override val ctx: Context
) : BillSummary {

    private val divider: View = View(ctx).apply {
        bgColorResource = R.color.itemDivider
    }

    private val payButton: MaterialButton = MaterialComponentsStyles(ctx).button.unelevated {
        includeFontPadding = false
        textColor = context.color(R.color.fdn_white)
        typeface = ResourcesCompat.getFont(context, R.font.fdn_font)
        textSize = 14f
        setText(R.string.pay)
        insetTop = 0
        insetBottom = 0
        setRippleColorResource(R.color.fdn_blue50)
        cornerRadius = dp(7)
        height = context.resources.getDimension(R.dimen.payButtonHeight).toInt()
        // Enabled buttons get fdn_green900 and any state without state_enabled gets fdn_grey300;
        // the enabled set comes first because the first matching state set wins.
        backgroundTintList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)),
            intArrayOf(ContextCompat.getColor(context, R.color.fdn_green900), ContextCompat.getColor(context, R.color.fdn_grey300)))
        // Reads onPayClick at click time, not at construction, so a handler assigned later
        // replaces the default no-op. The property is declared further down.
        setOnClickListener {
            onPayClick.invoke()
        }
    }
    /**
     * Kotlin runs initialisers and init blocks in declaration order, so payButton already exists
     * here. It stays hidden until showPayment sees canPay == true or showBills gets a positive
     * count.
     */
    init {
        payButton.hide()
    }

    private val labelView: TextView = textView {
        text = getString(R.string.pay_bills)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        textColor = context.color(R.color.fdn_grey50)
        typeface = FontUtils.regular(ctx)
    }

    private val summaryView: TextView = textView {
        text = getString(R.string.pay_for_meter)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textColor = context.color(R.color.fdn_grey50)
        typeface = FontUtils.bold(ctx)
    }


    private val priceView: TextView = textView()


    private val layout: ConstraintLayout = constraintLayout {
        // With RTL direction, start is the right edge, so the summary and pay button sit on the
        // right and the price and its label sit on the left.
        layoutDirection = ConstraintLayout.LAYOUT_DIRECTION_RTL
        bgColorResource = R.color.bill_summary_background_color
        bottomPadding = dp(16)
        add(divider, lParams(matchParent, dp(1)) {
            topOfParent()
            startOfParent()
            endOfParent()
        })
        // Hangs 8dp below summaryView even though summaryView is added after it.
        add(payButton, lParams(dp(160), resources.getDimension(R.dimen.pay_button_layout_height).toInt()) {
            topToBottomOf(summaryView, dp(8))
            startOfParent(dp(16))
        })
        add(summaryView, lParams(wrapContent, wrapContent) {
            topOfParent(dp(8))
            startOfParent(dp(16))
        })
        add(priceView, lParams(wrapContent, wrapContent) {
            endOfParent(dp(16))
            bottomToBottomOf(payButton)
            startToEndOf(payButton, dp(16))
            // A bias of 1.0 pushes the price to the end of the space between the pay button and
            // the parent's end.
            horizontalBias = 1.0f
        })
        add(labelView, lParams(wrapContent, wrapContent) {
            endOfParent(dp(16))
            // Stacks the label 4dp above the price, end-aligned with it.
            bottomToTopOf(priceView, dp(4))
        })
    }

    override var onPayClick: () -> Unit = {}
    override val root: ConstraintLayout = layout

    override fun showPayment(data: CartResponse.Payment, selectedItemsIndex : List<Int>) {


        // A null totalPrice makes the let chain yield null, which clears the price text. Example:
        // 12345.7 becomes 12345 through toInt, then 1234 after integer division by 10, before
        // formatPrice.
        priceView.text = data.totalPrice?.toInt()?.let { price ->
            val toHezar = (price /10).toLong()
            CardUtils.buildAmountText(
                CardUtils.formatPrice(toHezar),
                " " + Base.get().getString(R.string.toman),
                ColorResolver.getColor(Base.get(), R.color.fdn_green800),
                ColorResolver.getColor(Base.get(), R.color.fdn_grey100),
                FontUtils.bold(Base.get()),
                FontUtils.regular(Base.get()),
                16f,
                12f)
        }

        val itemsNumber = StringBuilder()

        // Appends the list's values, not their positions, joined by " , ". For example, [0, 2, 5]
        // gives "0 , 2 , 5" and an empty list gives an empty string.
        selectedItemsIndex.forEachIndexed { index, i ->
            itemsNumber.append(i)
            if(index != selectedItemsIndex.lastIndex)
                itemsNumber.append(" , ")
        }

        summaryView.text = CardUtils.buildAmountText(
            Base.get().getString(R.string.total_price_to_pay),
            itemsNumber.toString(),
            ColorResolver.getColor(Base.get(), R.color.fdn_grey50),
            ColorResolver.getColor(Base.get(), R.color.fdn_green200),
            FontUtils.bold(Base.get()),
            FontUtils.bold(Base.get()),
            10f,
            12f)
        // canPay is nullable, and only true shows the button. False or null leave its current
        // visibility as it was.
        if(data.canPay == true){
            payButton.show()
        }
    }

    override fun showBills(billsCount: Int, billsTotalPrice: Int) {
        // Example: billsCount 3 gives the billSummary_summary text, a space, then 3.
        summaryView.text = "%s %s".format(ctx.getString(R.string.billSummary_summary), billsCount)
        labelView.text = ctx.getString(R.string.pay_bills_total)
        // Uses the same price formatting as showPayment; 25000 becomes 2500 before formatPrice.
        priceView.text = billsTotalPrice.let { price ->
            val toHezar = (price /10).toLong()
            CardUtils.buildAmountText(
                CardUtils.formatPrice(toHezar),
                " " + Base.get().getString(R.string.toman),
                ColorResolver.getColor(Base.get(), R.color.fdn_green800),
                ColorResolver.getColor(Base.get(), R.color.fdn_grey100),
                FontUtils.bold(Base.get()),
                FontUtils.regular(Base.get()),
                16f,
                12f)
        }
        // Unlike showPayment, this also hides the button when the count is zero or negative.
        if(billsCount > 0) payButton.show() else payButton.hide()
    }

    override fun hidePayButton(){
        // Changes only the active flag through setActive and leaves visibility alone, so a hidden
        // button stays hidden.
        payButton.setActive(false)
    }

    override fun showPayButton(){
        payButton.setActive(true)
    }
}
