package app.binding

import android.content.Context
import androidx.appcompat.app.AlertDialog
import ir.mimelin.android.R

/**
 * Asks whether [fieldTitle] under [title] is to be deleted; [onConfirmDelete] runs only when the
 * user confirms.
 */
class DeleteConfirmDialog(
    private val context: Context,
    private val title: String,
    private val fieldTitle: String,
    private val onConfirmDelete: () -> Unit
) : CreditState {

    override fun show() {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(fieldTitle)
            .setPositiveButton(R.string.delete) { dialog, _ ->
                dialog.dismiss()
                onConfirmDelete()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
