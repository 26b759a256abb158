package app.binding

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.analytics.CardUtils
import app.analytics.FontUtils
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.views.dsl.core.textView

/**
 * The inquiry panel of the bill and car-service screens: the campaign's title (its links are
 * handed to [onLinkClick]), the total to pay and the discount.
 */
class BillInfoView(val ctx: Context, private val onLinkClick: (String) -> Unit) {

    private val titleView: TextView = ctx.textView {
        textSize = 12f
        typeface = FontUtils.medium(context)
        movementMethod = LinkMovementMethod.getInstance()
    }

    private val totalView: TextView = ctx.textView {
        textSize = 12f
        typeface = FontUtils.regular(context)
        visibility = View.GONE
    }

    private val discountView: TextView = ctx.textView {
        textSize = 12f
        typeface = FontUtils.regular(context)
        visibility = View.GONE
    }

    val root: LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(dip(12), dip(8), dip(12), dip(8))
        addView(titleView)
        addView(totalView)
        addView(discountView)
    }

    /** Shows the title; each link in it calls the panel's callback with its URL. */
    fun setInquiryTitle(title: String?) {
        val text = SpannableString(HtmlCompat.fromHtml(title.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY))
        text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (root.isEnabled) onLinkClick(span.url)
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        titleView.text = text
    }

    fun setAmounts(totalAmount: Long, showTotalPayment: Boolean, showDiscount: Boolean, discountAmount: Int) {
        totalView.text = ctx.getString(R.string.total_price_to_pay) + ": " +
                ctx.getString(R.string.priceFormat, CardUtils.formatPrice(totalAmount))
        totalView.visibility = if (showTotalPayment) View.VISIBLE else View.GONE
        discountView.text = ctx.getString(R.string.bill_panel_discount,
                ctx.getString(R.string.priceFormat, CardUtils.formatPrice(discountAmount)))
        discountView.visibility = if (showDiscount) View.VISIBLE else View.GONE
    }

    fun setEnabled(enabled: Boolean) {
        root.isEnabled = enabled
        root.alpha = if (enabled) 1f else 0.5f
    }
}
