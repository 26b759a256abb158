package ui.base.viewmodel

import app.payment.view2.PaymentView

/**
 * Navigators are payment views, so view models can call onRetry and openPaymentUrl on them.
 */
interface Navigator2 : PaymentView {

    /**
     * Opens what a tapped showcase element points at: the link its action carries, if any.
     * Screens that know more action types handle those first and pass the rest here.
     */
    fun handleElement(element: ir.mimelin.android.data.model.api.element.Element?) {
        val url = element?.action?.params?.firstOrNull { it.key == "url" }?.value
        if (!url.isNullOrEmpty()) openLink(url, false)
    }
}
