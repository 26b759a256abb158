package ir.mimelin.android.ui.useful

import android.content.Context
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import selection.SelectableItem

/**
 * Bottom sheet that lists items to pick one from. [selectCode] is handed back with the picked
 * position so one listener can serve several sheets.
 */
class SelectItemBottomSheet(
    private val context: Context,
    private val selectCode: Int,
    private val cancelable: Boolean = true
) {
    interface OnItemSelectedListener {
        fun onItemSelected(position: Int, selectCode: Int)
    }

    private var items: List<SelectableItem> = emptyList()
    private var title: String = ""
    private var selectedValue: String? = null
    private var listener: OnItemSelectedListener? = null

    fun setItems(items: List<SelectableItem>) = apply { this.items = items }

    fun setSheetTitle(title: String) = apply { this.title = title }

    fun setSelectedValue(value: String?) = apply { selectedValue = value }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) = apply { this.listener = listener }

    fun showSheet() {
        val dialog = BottomSheetDialog(context)
        val group = RadioGroup(context)
        items.forEachIndexed { position, item ->
            val button = RadioButton(context).apply {
                text = item.getTitle()
                isChecked = item.getItemId() == selectedValue
                setOnClickListener {
                    listener?.onItemSelected(position, selectCode)
                    dialog.dismiss()
                }
            }
            group.addView(button)
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = title })
            addView(ScrollView(context).apply { addView(group) })
        }
        dialog.setContentView(content)
        dialog.setCancelable(cancelable)
        dialog.show()
    }
}
