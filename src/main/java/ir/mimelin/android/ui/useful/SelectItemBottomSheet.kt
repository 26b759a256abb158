package ir.mimelin.android.ui.useful

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import selection.SelectableItem

/**
 * Bottom sheet list to pick one item; the item whose id was given as selected is shown in bold.
 * A tap hands the item's position and the sheet's [requestCode] to the listener and closes it.
 */
class SelectItemBottomSheet(private val context: Context, private val requestCode: Int) {

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int, tag: Int)
    }

    private var title: String = ""
    private var selectedId: String? = null
    private var items: List<SelectableItem> = emptyList()
    private var listener: OnItemSelectedListener? = null
    private var rightToLeft: Boolean = true

    fun setTitle(title: String) = apply { this.title = title }

    fun setSelectedId(id: String?) = apply { selectedId = id }

    fun setItems(items: List<SelectableItem>) = apply { this.items = items }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) = apply { this.listener = listener }

    /** True lays the rows out right to left, false left to right. */
    fun setListItemDirection(rightToLeft: Boolean) = apply { this.rightToLeft = rightToLeft }

    fun show(): BottomSheetDialog {
        val dialog = BottomSheetDialog(context)
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            layoutDirection = if (rightToLeft) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            addView(TextView(context).apply { text = title; textSize = 16f })
            items.forEachIndexed { position, item ->
                addView(TextView(context).apply {
                    text = item.getTitle()
                    setPadding(0, pad / 2, 0, pad / 2)
                    if (item.getItemId() == selectedId) setTypeface(typeface, Typeface.BOLD)
                    setOnClickListener {
                        listener?.onItemSelected(position, requestCode)
                        dialog.dismiss()
                    }
                })
            }
        }
        dialog.setContentView(ScrollView(context).apply { addView(content) })
        dialog.show()
        return dialog
    }
}
