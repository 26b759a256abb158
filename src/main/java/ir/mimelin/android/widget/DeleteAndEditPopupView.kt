package ir.mimelin.android.widget

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import ir.mimelin.android.R

/**
 * The "more" popup of a saved row: a delete entry and an edit entry, each shown when asked for.
 * Each listener gets the popup so it can dismiss it.
 */
class DeleteAndEditPopupView(
    private val context: Context,
    private val showDelete: Boolean,
    private val showEdit: Boolean
) {
    private var popup: PopupMenu? = null
    private var onDelete: ((DeleteAndEditPopupView?) -> Unit)? = null
    private var onEdit: ((DeleteAndEditPopupView?) -> Unit)? = null

    fun setOnDeleteClickListener(listener: (DeleteAndEditPopupView?) -> Unit) = apply { onDelete = listener }

    fun setOnEditClickListener(listener: (DeleteAndEditPopupView?) -> Unit) = apply { onEdit = listener }

    fun show(anchor: View) {
        val menu = PopupMenu(context, anchor)
        if (showDelete) menu.menu.add(0, DELETE, 0, R.string.delete)
        if (showEdit) menu.menu.add(0, EDIT, 1, R.string.edit)
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                DELETE -> onDelete?.invoke(this)
                EDIT -> onEdit?.invoke(this)
            }
            true
        }
        popup = menu
        menu.show()
    }

    fun dismiss() {
        popup?.dismiss()
    }

    private companion object {
        const val DELETE = 1
        const val EDIT = 2
    }
}
