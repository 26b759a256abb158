package ir.mimelin.android.ui.useful

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.analytics.FontUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import selection.SelectableItem

/**
 * A bottom sheet that lists items by title under a title line, marks the one whose id was given as
 * selected, and on a tap tells the listener the tapped position and this sheet's tag, then closes.
 */
class SelectItemBottomSheet(
    private val context: Context,
    private val tag: Int,
    private val cancelable: Boolean = true
) {

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int, tag: Int)
    }

    private var items: List<SelectableItem> = emptyList()
    private var title: String = ""
    private var selectedId: String? = null
    private var listener: OnItemSelectedListener? = null

    fun setItems(items: List<SelectableItem>): SelectItemBottomSheet = apply { this.items = items }

    fun setTitle(title: String): SelectItemBottomSheet = apply { this.title = title }

    fun setSelectedId(id: String?): SelectItemBottomSheet = apply { selectedId = id }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener): SelectItemBottomSheet =
        apply { this.listener = listener }

    fun show() {
        val dialog = BottomSheetDialog(context)
        dialog.setCancelable(cancelable)
        val density = context.resources.displayMetrics.density
        fun dp(value: Int) = (value * density + 0.5f).toInt()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        list.addView(TextView(context).apply {
            text = title
            typeface = FontUtils.bold(context)
            textSize = 14f
            gravity = Gravity.CENTER
            setPadding(dp(16), dp(16), dp(16), dp(16))
        })
        items.forEachIndexed { position, item ->
            val selected = item.getItemId() == selectedId
            list.addView(TextView(context).apply {
                text = if (selected) "✓ " + item.getTitle() else item.getTitle()
                typeface = if (selected) FontUtils.bold(context) else FontUtils.regular(context)
                textSize = 13f
                setPadding(dp(16), dp(12), dp(16), dp(12))
                setOnClickListener {
                    listener?.onItemSelected(position, this@SelectItemBottomSheet.tag)
                    dialog.dismiss()
                }
            })
        }
        dialog.setContentView(ScrollView(context).apply { addView(list) })
        dialog.show()
    }
}
