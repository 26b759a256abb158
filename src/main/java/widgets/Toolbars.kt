package widgets

import android.content.Context
import app.binding.ToolbarView
import app.binding.createAppToolbar
import splitties.views.dsl.core.Ui

fun Context.createToolbar(titleRes: Int): ToolbarView = createAppToolbar(this, titleRes)

/** With a menu icon (when menuIcon is not null) that runs onMenuClick. */
fun Ui.createToolbar(title: Int, menuIcon: Int?, onMenuClick: () -> Unit): ToolbarView =
    createAppToolbar(ctx, title, actionIconRes = menuIcon, onActionClick = onMenuClick)
