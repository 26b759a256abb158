package app.cart

import android.content.Context

/**
 * Creates a CreditView2 and runs init on it before returning. The default init does nothing.
 */
fun Context.buildView(init: CreditView.() -> Unit = {}): CreditView {
    val view:CreditView = CreditView2(this)
    view.init()
    return view
}
