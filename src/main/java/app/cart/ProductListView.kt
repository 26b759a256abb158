/*
 * Renders a vertical, left-to-right list of information rows. showItems rebuilds the LinearLayout
 * from InfoItem data, creating each row with createInfoRow, applying its colors and values, and
 * stretching it to full width.
 */
package app.cart

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import java.util.ArrayList
import splitties.views.dsl.core.wrapCtxIfNeeded

internal class ProductListView(override val ctx: Context) : ItemListView {
    private var listLayout = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_LTR
    }
    override val root: LinearLayout
        get() = listLayout

    override fun showItems(dataList: ArrayList<InfoItem>) {
        // Clearing first makes repeated calls replace the rows instead of appending to them; an
        // empty list leaves the layout empty.
        listLayout.removeAllViews()
        dataList.forEach {
            val view = ctx.createInfoRow().apply {
                showColors(it.titleColorRes, it.valueTitleRes, it.valueTitleRes)
                addInformation(it.titleRes, it.value, it.hasLongInfoValue, it.isPriceFormat)
            }
            listLayout.addView(view.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }
}
