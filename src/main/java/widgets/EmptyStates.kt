/*
 * Builds an empty-state view through the app.binding builder, passing the icon, label and label
 * color by name.
 */
package widgets

import android.content.Context
import app.binding.EmptyStateView
import app.binding.createEmptyStateView as emptyStateView

internal fun Context.createEmptyStateView(iconRes: Int, labelRes: Int, colorRes: Int): EmptyStateView =
    emptyStateView(image = iconRes, title = labelRes, titleColor = colorRes)
