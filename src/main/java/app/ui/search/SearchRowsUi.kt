/*
 * Builds the shop search's horizontal label rows. One generic LabelRowUi holds a scrolling line of
 * tappable TextViews, and the two factory functions wrap it behind CategoriesUi and HistoriesUi,
 * reusing its root view as their own. Each setItems call drops every label and rebuilds them from
 * the given list, so callers must pass the full list each time. Categories are filtered by shop
 * kind before they reach the row.
 */
package app.ui.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.category.CategoriesUi
import wishlist.Category
import wishlist.ProductType

/**
 * A horizontally scrolling row of tappable labels; [onItemClick] gets the tapped item.
 */
private class LabelRowUi<T>(
    override val ctx: Context,
    private val label: (T) -> String,
    private val onItemClick: (T) -> Unit
) : ItemRow<T> {
    private val row = LinearLayout(ctx).apply { orientation = LinearLayout.HORIZONTAL }

    /**
     * The labels go in the inner LinearLayout because a HorizontalScrollView hosts only one direct
     * child.
     */
    override val root: View = HorizontalScrollView(ctx).apply {
        isHorizontalScrollBarEnabled = false
        // A WRAP_CONTENT width lets the row grow wider than the screen, which is what makes it
        // scroll.
        addView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun setItems(items: List<T>) {
        row.removeAllViews()
        // 8 dp converted to whole pixels by truncation. At density 2.0 this is 16 px, so each
        // label gets 32 px on its sides and 16 px above and below.
        val padding = (8 * ctx.resources.displayMetrics.density).toInt()
        items.forEach { item ->
            row.addView(TextView(ctx).apply {
                text = label(item)
                setPadding(padding * 2, padding, padding * 2, padding)
                // Each listener captures its own item, so a tap reports the label's item and not
                // its position.
                setOnClickListener { onItemClick(item) }
            })
        }
    }
}

private interface ItemRow<T> : splitties.views.dsl.core.Ui {
    fun setItems(items: List<T>)
}

/**
 * The categories row of the shop search; [productType] is the kind of shop the categories
 * belong to.
 */
fun createCategoriesUi(
    context: Context,
    productType: ProductType,
    onItemClick: (Category) -> Unit
): CategoriesUi {
    // A category with a null title shows as an empty label.
    val row = LabelRowUi<Category>(context, { it.title.orEmpty() }, onItemClick)
    return object : CategoriesUi {
        override val ctx: Context = context
        override val root: View = row.root
        // Keeps categories with no productType, which are shown for every shop kind, and those
        // whose productType equals productType.type.
        override fun setCategories(categories: List<Category>) =
            row.setItems(categories.filter { it.productType == null || it.productType == productType.type })
    }
}

/**
 * The row of earlier queries of the shop search.
 */
fun createHistoriesUi(context: Context, onItemClick: (String) -> Unit): HistoriesUi {
    val row = LabelRowUi<String>(context, { it }, onItemClick)
    return object : HistoriesUi {
        override val ctx: Context = context
        override val root: View = row.root
        // Histories are shown unfiltered and in the order given.
        override fun setHistories(histories: List<String>) = row.setItems(histories)
    }
}
