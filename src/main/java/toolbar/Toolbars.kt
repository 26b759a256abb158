package toolbar

import android.content.Context
import app.binding.ToolbarView
import app.binding.createAppToolbar

/** A back button at the start and, when endIconRes is given, an action icon at the end. */
fun Context.createToolbar(
    titleRes: Int,
    onStartIconClick: () -> Unit,
    endIconRes: Int? = null,
    onEndIconClick: (() -> Unit)? = null
): ToolbarView = createAppToolbar(this, titleRes, onStartIconClick, endIconRes, onEndIconClick)

fun Context.createToolbar(titleString: Int, onClick: () -> Unit): ToolbarView = createAppToolbar(this, titleString, onClick)
