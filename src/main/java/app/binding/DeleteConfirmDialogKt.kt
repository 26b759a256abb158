package app.binding

import android.content.Context

/**
 * Creates a delete confirmation dialog.
 *
 * @param title The title of the dialog.
 * @param fieldTitle The title of the field shown in the dialog.
 * @param onConfirmDelete A function to be executed when the delete action is confirmed.
 * @return The created dialog.
 */
fun Context.createDeleteConfirmDialog(
    title: String,
    fieldTitle: String,
    onConfirmDelete: () -> Unit
): CreditState {
    // A new dialog is built on every call, and callers see it only as CreditState.
    return DeleteConfirmDialog(this, title, fieldTitle, onConfirmDelete)
}
