package widgets

import android.content.Context
import app.binding.ToolbarView
import app.binding.createAppToolbar
import splitties.views.dsl.core.Ui

/** A tab's toolbar: its search icon is the one that showSearchBar hides. */
fun Context.createToolbar(titleRes: Int): ToolbarView = createAppToolbar(this, titleRes, hasSearch = true)

/** With a menu icon (when menuIcon is not null) that runs onMenuClick. */
fun Ui.createToolbar(title: Int, menuIcon: Int?, onMenuClick: () -> Unit): ToolbarView =
    createAppToolbar(ctx, title, actionIconRes = menuIcon, onActionClick = onMenuClick)
