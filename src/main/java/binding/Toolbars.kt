package binding

import android.content.Context
import app.binding.ToolbarView
import app.binding.createAppToolbar

/** A tab's toolbar: its search icon is the one that showSearchBar hides. */
fun createToolbar(context: Context, titleRes: Int): ToolbarView = createAppToolbar(context, titleRes, hasSearch = true)

fun Context.createToolbar(titleRes: Int, onBackClick: () -> Unit): ToolbarView = createAppToolbar(this, titleRes, onBackClick)

fun Context.createToolbarView(titleRes: Int, onBackClick: () -> Unit): ToolbarView = createAppToolbar(this, titleRes, onBackClick)
