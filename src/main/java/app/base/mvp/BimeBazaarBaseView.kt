/*
 * Joins a view2 PaymentView type to the generic PaymentView contract and adds no members.
 */
package app.base.mvp

import app.payment.view.PaymentView

interface BimeBazaarBaseView<V : app.payment.view2.PaymentView> : PaymentView<V>
