/*
 * Extension that gives any Context a TitleIconView backed by TitleIconViewImpl.
 */
package app.cart

import android.content.Context

fun Context.createRenderer(): TitleIconView {
    return TitleIconViewImpl(this)

}
