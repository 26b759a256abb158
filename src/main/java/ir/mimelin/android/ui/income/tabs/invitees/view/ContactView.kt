package ir.mimelin.android.ui.income.tabs.invitees.view

import app.payment.view2.PaymentView

/**
 * The contact-picking screen of the send-invitation flow.
 */
interface ContactView : PaymentView
