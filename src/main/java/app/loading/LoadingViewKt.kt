/*
 * Context extension that builds a LoadingViewImpl, defaulting to the non-shop animation at
 * wrap-content size.
 */
package app.loading

import android.content.Context

fun Context.createLoadingView(isShopSection : Boolean = false, loadingSize : Int? = null) : LoadingView = LoadingViewImpl(this, isShopSection, loadingSize)
