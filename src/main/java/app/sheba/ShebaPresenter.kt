/*
 * Presenter contract with one save call that either adds or edits a Sheba.
 */
package app.sheba

import app.payment.view.PaymentView
import app.sheba.view.ShebaView
import phonenumber.Sheba

interface ShebaPresenter<V : ShebaView> : PaymentView<V> {

  fun saveSheba(sheba: Sheba, isEditMode: Boolean)
}
