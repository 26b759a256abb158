/*
 * Forwards delete-confirmation requests to the app.binding dialog builder, under two call styles.
 */
package widgets

import android.content.Context
import app.binding.createDeleteConfirmDialog as deleteConfirmDialog

fun createDeleteConfirmDialog(ctx: Context, title: String, itemName: String, onDelete: () -> Unit) =
    ctx.deleteConfirmDialog(title, itemName, onDelete)

/**
 * Both functions compile to the same static JVM signature, so this one needs its own JVM name.
 */
@JvmName("createDeleteConfirmDialogFor")
fun Context.createDeleteConfirmDialog(titleItem: String, contentItem: String, onConfirm: () -> Unit) =
    deleteConfirmDialog(titleItem, contentItem, onConfirm)
