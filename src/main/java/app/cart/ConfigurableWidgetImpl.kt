/*
 * Shows five lines of text for one entry, set all at once by showProductDetails with no extra
 * logic.
 */
package app.cart

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.FontUtils
import app.analytics.CardUtils

/**
 * A row of details: title, description, price, date and a line of extra information.
 */
class ConfigurableWidgetImpl(override val ctx: Context) : ProductDetailsView {

    /**
     * Builds one text line at the given size; bold lines use the bold app font and the rest the
     * regular one.
     */
    private fun text(size: Float, bold: Boolean = false) = TextView(ctx).apply {
        textSize = size
        typeface = if (bold) FontUtils.bold(ctx) else FontUtils.regular(ctx)
    }

    private val titleView = text(13f, bold = true)
    private val descriptionView = text(12f)
    private val priceView = text(13f)
    private val dateView = text(11f)
    private val infoView = text(11f)

    override val root: LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        val padding = (12 * ctx.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(titleView)
        addView(descriptionView)
        addView(priceView)
        addView(dateView)
        addView(infoView)
    }

    /**
     * Every argument goes straight into its line, and an empty string still leaves its line in
     * place.
     */
    override fun showProductDetails(title: String, description: String, price: Int, date: String, info: String) {
        titleView.text = title
        descriptionView.text = description
        // The price is formatted exactly as passed, so any unit conversion is up to the caller;
        // the credit list divides by 10 first.
        priceView.text = CardUtils.formatPrice(price.toLong())
        dateView.text = date
        infoView.text = info
    }
}
