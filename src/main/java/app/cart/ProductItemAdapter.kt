/*
 * Builds one product row and can be reused for many products: the views are made once in the
 * constructor, with a 56dp cropped picture beside a text column holding the title and the price.
 * bindItem only refills these three views, so binding again overwrites the last product.
 */
package app.cart

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.FontUtils
import app.analytics.CardUtils
import app.shop.list.ProductItem
import coil.load

/**
 * A product row: picture, title and price (Rial shown as toman).
 */
class ProductItemAdapter(override val ctx: Context) : ProductItemBinder {

    private val density = ctx.resources.displayMetrics.density
    /**
     * Rounds to the nearest whole pixel (value × density + 0.5, then truncated), so 56dp at
     * density 1.5 gives 84px.
     */
    private fun dp(value: Int) = (value * density + 0.5f).toInt()

    private val image = ImageView(ctx).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val title = TextView(ctx).apply {
        typeface = FontUtils.medium(ctx)
        textSize = 13f
        maxLines = 2
    }
    private val price = TextView(ctx).apply {
        typeface = FontUtils.regular(ctx)
        textSize = 12f
    }

    override val root: LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.HORIZONTAL
        setPadding(dp(12), dp(8), dp(12), dp(8))
        addView(image, LinearLayout.LayoutParams(dp(56), dp(56)))
        // Width 0 with weight 1 makes the text column take all the width left after the picture
        // and the outer padding.
        addView(LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(12), 0, dp(12), 0)
            addView(title)
            addView(price)
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }

    override fun bindItem(data: ProductItem, position: Int) {
        title.text = data.product.title.orEmpty()
        // Dividing by 10 turns the Rial price into toman before the digits are grouped, so 125000
        // becomes 12500. A null price leaves the text empty.
        price.text = data.product.price?.let { CardUtils.formatPrice(it / 10) }.orEmpty()
        image.load(data.product.icon)
    }
}
