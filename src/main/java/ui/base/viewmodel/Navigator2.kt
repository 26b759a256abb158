package ui.base.viewmodel

import app.payment.view2.PaymentView
import ir.mimelin.android.data.model.api.element.Element

/**
 * Navigators are payment views, so view models can call onRetry and openPaymentUrl on them.
 */
interface Navigator2 : PaymentView {

    /**
     * Opens a tapped showcase element: its link, when its action carries one. A screen with its
     * own element types handles those and passes the rest here.
     */
    fun handleElement(element: Element?) {
        val url = element?.action?.params?.firstOrNull { it.key == "url" }?.value
        if (!url.isNullOrEmpty()) openLink(url, false)
    }
}
