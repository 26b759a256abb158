/*
 * Builds the app toolbar for this context, titled from a string resource.
 */
package components

import android.content.Context
import app.binding.ToolbarView
import app.binding.createAppToolbar

fun Context.createToolbar(titleRes: Int): ToolbarView = createAppToolbar(this, titleRes)
