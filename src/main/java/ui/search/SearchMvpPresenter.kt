/*
 * Ties the PaymentView presenter contract to views of type SearchView2.
 */
package ui.search

import app.payment.view.PaymentView

interface SearchMvpPresenter<V : SearchView2> : PaymentView<V>
