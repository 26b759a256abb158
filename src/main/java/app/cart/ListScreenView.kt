/*
 * Builds a pull-to-refresh list screen: a SwipeRefreshLayout wrapping a frame that stacks a
 * centered empty-state message under a vertical RecyclerView. Callers supply the adapter through
 * setAdapter and switch between the list and the empty message with showEmptyState. Refreshing is
 * driven through the exposed refreshLayout.
 */
package app.cart

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.adapter.ItemAdapter
import app.analytics.regularTypeface
import app.analytics.styleContainer
import app.analytics.setVisible
import app.dimens.dipToPx
import ir.mimelin.android.R
import splitties.resources.color
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.inflate
import splitties.views.textColor
import splitties.views.dsl.recyclerview.R as RecyclerViewR

class ListScreenView(override val ctx: Context) : ListScreen {

    /**
     * The refresh spinner cycles through these three color resources while refreshing.
     */
    override val refreshLayout: SwipeRefreshLayout = SwipeRefreshLayout(ctx).apply {
        setColorSchemeResources(R.color.colorPrimary, R.color.alerter_default_background_info, R.color.alerter_default_background_error)
    }

    /**
     * Inflated from the library's layout so the list gets scrollbars; the 8dp top padding spaces
     * the first item from the top edge.
     */
    private val recyclerView: RecyclerView =
        ctx.inflate<RecyclerView>(RecyclerViewR.layout.recyclerview_with_scrollbars).apply {
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            setPadding(0, context.dipToPx(8), 0, 0)
        }

    private val emptyImage: ImageView = ctx.imageView {
        setImageResource(R.drawable.svg_empty_list)
    }

    // Shown in place of the list when it has no items.
    private val emptyView: LinearLayout = ctx.verticalLayout {
        styleContainer()
        addView(emptyImage, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
        addView(context.textView {
            text = ctx.getString(R.string.cart_empty_list)
            textSize = 12f
            typeface = ctx.regularTypeface()
            textColor = color(R.color.text_center)
        }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            topMargin = context.dipToPx(10)
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

    /**
     * SwipeRefreshLayout takes a single child, so the empty view and the list are first grouped in
     * one FrameLayout. The list is added last, so it draws over the empty view when both are
     * visible.
     */
    override val root: View = ctx.verticalLayout {
        refreshLayout.addView(refreshLayout.context.frameLayout {
            addView(emptyView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            })
            addView(recyclerView, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            })
        }, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        addView(refreshLayout, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    /**
     * Keeps exactly one of the two visible: true shows the empty message and hides the list, false
     * does the reverse.
     */
    override fun showEmptyState(isListEmpty: Boolean) {
        emptyView.setVisible(isListEmpty)
        recyclerView.setVisible(!isListEmpty)
    }

    override fun setAdapter(adapter: ItemAdapter) {
        recyclerView.adapter = adapter
    }

}
