package sorting

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.analytics.FontUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A sort option: the key sent to the server and the title shown. */
data class SortItem(val key: String, val title: String)

/**
 * A bottom sheet listing the sort options; a tap hands the option to onSelect (the sheet stays
 * open until close()).
 */
class SortBottomSheet(
    private val ctx: Context,
    private val onSelect: (SortItem) -> Unit
) {
    private val dialog = BottomSheetDialog(ctx)
    private val list = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }

    init {
        dialog.setContentView(ScrollView(ctx).apply { addView(list) })
    }

    fun setItems(items: List<SortItem>) {
        val density = ctx.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        list.removeAllViews()
        items.forEach { item ->
            list.addView(TextView(ctx).apply {
                text = item.title
                typeface = FontUtils.regular(ctx)
                textSize = 13f
                setPadding(padding, padding, padding, padding)
                setOnClickListener { onSelect(item) }
            })
        }
    }

    fun open() = dialog.show()

    fun close() = dialog.dismiss()
}

fun createSortBottomSheet(ctx: Context, onSelect: (SortItem) -> Unit): SortBottomSheet = SortBottomSheet(ctx, onSelect)
