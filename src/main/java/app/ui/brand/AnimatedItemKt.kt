/*
 * Context extension that builds an animated item view for shop or other sections.
 */
package app.ui.brand

import android.content.Context

fun Context.createAnimatedItem(isShopSection: Boolean): AnimatedItem {
    return AnimatedItemView(this, isShopSection)
}
