package chargecodeview;

import app.transaction.TransactionListener;
import app.transaction.list.TransactionListPresenter;

import ir.mimelin.android.ui.vitrin.phone.mobile.code.view.ChargeCodeFragment;

/**
 * Assigns the charge-code screen's presenter field. Nothing else is set.
 */
public final class ChargeCodeFragmentInjector {
  public static void injectPresenter(ChargeCodeFragment instance, TransactionListPresenter<TransactionListener> presenter) {
    instance.mPresenter = presenter;
  }
}
