/*
 * Lets callers build an empty-state view without a Context receiver, by forwarding to the app's
 * extension.
 */
package binding

import android.content.Context
import app.binding.EmptyStateView
import app.binding.createEmptyStateView as emptyStateView

internal fun createEmptyStateView(context: Context, image: Int?, title: Int?, titleColor: Int?): EmptyStateView =
    context.emptyStateView(image, title, titleColor)
