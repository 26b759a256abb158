/*
 * Creates a ConfigurableWidgetImpl, runs the init block on it, then returns it.
 */
package app.cart

import android.content.Context

fun buildWidget(context: Context, init: ProductDetailsView.() -> Unit): ProductDetailsView {
    return ConfigurableWidgetImpl(context).apply(init)
}
