/*
 * Declares what a credit-payment screen exposes: setters for prices, texts, enabled state,
 * notification flags and credit state; listener hooks for credit changes, chip selection,
 * dismissal and payment; and queries for selection, chip layout, loading and credit sufficiency.
 */
package app.cart

import com.google.android.material.button.MaterialButton

import splitties.views.dsl.core.Ui

import ir.mimelin.android.widget.CustomEditText

import java.util.ArrayList

import kotlin.Pair
import kotlin.Unit

interface CreditPaymentView : Ui {

    fun setPrice(price: Int)

    fun setPrices(prices : ArrayList<Pair<Int, Boolean>>,chipSpanCount : Int)

    fun setTitleRes(res: Int)

    fun setInfo(info: String)

    fun setEnabled(isEnable: Boolean)

    fun setOnCreditChangedListener(listener: (Int) -> Unit)

    fun setOnChipSelectedListener(listener: (Int) -> Unit)

    fun setOnDismissListener(listener: () -> Unit)

    fun setOnPaymentListeners(listener: (Boolean) -> Unit, autoPay: () -> Unit)

    fun setNotifications(notifyCreditFinished: Boolean, notifyAfterPayment: Boolean)

    fun setCreditState(isCreditEnough: Boolean, creditInfo: String)

    fun isCreditEnough(): Boolean

    fun isLoadingCredit(): Boolean

    fun setRecurrentSet(isRecurrentSet : Boolean)

    fun getSelectedPosition() : Int

    fun getChipSpanCount() : Int

    fun getEditText() : CustomEditText

    /**
     * The edit text and pay button are handed out directly, so callers can adjust them beyond what
     * the listener methods cover.
     */
    fun getPayButton(): MaterialButton
}
