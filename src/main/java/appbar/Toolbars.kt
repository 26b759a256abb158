/*
 * Builds the app toolbar, passing showSearch as hasSearch and onSearchClick as its search action.
 */
package appbar

import android.content.Context
import app.binding.ToolbarView
import app.binding.createAppToolbar

fun Context.createToolbar(titleRes: Int, onBackClick: () -> Unit, showSearch: Boolean, onSearchClick: () -> Unit): ToolbarView =
    createAppToolbar(this, titleRes, onBackClick, hasSearch = showSearch, onSearchClick = onSearchClick)
