package moneytransferview

import app.payment.view2.PaymentView

/**
 * The card-to-card screen as its presenter sees it: the payment flow's view, which opens the
 * bank's payment once the transfer is ordered.
 */
interface MoneyTransferView : PaymentView
