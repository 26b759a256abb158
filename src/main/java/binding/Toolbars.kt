package binding

import android.content.Context
import app.binding.ToolbarView
import app.binding.createAppToolbar

fun createToolbar(context: Context, titleRes: Int): ToolbarView = createAppToolbar(context, titleRes)

fun Context.createToolbar(titleRes: Int, onBackClick: () -> Unit): ToolbarView = createAppToolbar(this, titleRes, onBackClick)

fun Context.createToolbarView(titleRes: Int, onBackClick: () -> Unit): ToolbarView = createAppToolbar(this, titleRes, onBackClick)
