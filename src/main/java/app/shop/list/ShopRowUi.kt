/*
 * Builds one search-list row in code, and the shop view holders fill it through show on each bind.
 */
package app.shop.list

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.load
import splitties.views.dsl.core.Ui

/**
 * One row of the shop search list: an icon, a title and a line under it.
 */
class ShopRowUi(override val ctx: Context) : Ui {
    /**
     * Sizes are dp times the screen density, truncated: at density 2.5, 48 dp gives 120 px and 8
     * dp gives 20 px.
     */
    private val size = (48 * ctx.resources.displayMetrics.density).toInt()
    private val padding = (8 * ctx.resources.displayMetrics.density).toInt()

    val icon = ImageView(ctx).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    val title = TextView(ctx)
    val subtitle = TextView(ctx)

    override val root: View = LinearLayout(ctx).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Side padding is twice the vertical padding, 16 dp against 8 dp.
        setPadding(padding * 2, padding, padding * 2, padding)
        addView(icon, LinearLayout.LayoutParams(size, size))
        // Width 0 with weight 1 lets the text column take the space left after the icon.
        addView(LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, 0, padding, 0)
            addView(title)
            addView(subtitle)
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }

    fun show(iconUrl: String?, titleText: String?, subtitleText: String?) {
        icon.load(iconUrl)
        title.text = titleText.orEmpty()
        subtitle.text = subtitleText.orEmpty()
        // A null or empty subtitle is removed from layout, so the title sits alone in the text
        // column.
        subtitle.visibility = if (subtitleText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
