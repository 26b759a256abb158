package app.cart

import android.content.Context

/**
 * Creates a CreditViewImpl and runs init on it before returning. The default init does nothing.
 */
fun Context.buildView(init: CreditView.() -> Unit = {}): CreditView {
    val view:CreditView = CreditViewImpl(this)
    view.init()
    return view
}
