/*
 * Adds, edits and deletes debit cards through the data manager, and fills in the card holder name
 * from the stored user. Each save or delete writes first, then hides the keyboard and shows a
 * message. The view hears of the result 1500 ms after the message appears. Saving goes ahead only
 * in server mode.
 */
package app.debitcard.mvp

import addcard.AddCardContract
import android.os.Handler
import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import phonenumber.BillData as Bill

class DebitCardPresenter<V : AddCardContract>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable),
    DebitCardContract<V> {

    fun addDebitCard(debitCard: DebitCard) {
        dataManager.insertDebitCard(debitCard)
        view?.hideKeyboard()
        view?.showMessageRes(R.string.debit_card_added)
        // The callback reads view when it runs, so if the view is null by then the call is
        // skipped.
        Handler().postDelayed({ view?.onDebitCardSubmitted(debitCard) }, 1500)
    }

    fun updateDebitCard(debitCard: DebitCard) {
        dataManager.updateDebitCards(debitCard)
        view?.hideKeyboard()
        view?.showStringMessage(R.string.debit_card_updated)
        Handler().postDelayed({ view?.onDebitCardSubmitted(debitCard) }, 1500)
    }

    override fun submitDebitCard(debitCard: DebitCard, isEditMode: Boolean) {
        // Outside server mode nothing is written; the progress state is cleared and the view shows
        // its must-login dialog.
        if (dataManager.isServerMode()) {
            if (isEditMode) updateDebitCard(debitCard) else addDebitCard(debitCard)
        } else {
            view?.showNothing()
            view?.showMustLoginDialog(true)
        }

    }

    override fun deleteDebitCard(card: DebitCard?) {
        // A null card is ignored with no message; otherwise only its id is passed for deletion.
        if (card == null) return
        dataManager.deleteDebitCard(card.id)
        view?.hideKeyboard()
        view?.showMessage("حذف با موفقیت انجام شد")
        Handler().postDelayed({ view?.onDebitCardDeleted(card) }, 1500)
    }

    override fun loadData() {
        super.loadData()
        val bill: Bill? = dataManager.getUser()
        // Joins the non-null name parts with a space. A first name alone gives just that name with
        // no trailing space, both names null gives an empty string, and a null user passes null.
        view?.onCardHolderName(bill?.let { listOfNotNull(it.firstName, it.lastName).joinToString(" ") })
    }

    override fun attachView(view: V) {
        super.attachView(view)
    }
}
