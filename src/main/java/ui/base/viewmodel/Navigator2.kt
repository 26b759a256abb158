package ui.base.viewmodel

import app.payment.view2.PaymentView

/**
 * Navigators are payment views, so view models can call onRetry and openPaymentUrl on them.
 */
interface Navigator2 : PaymentView
