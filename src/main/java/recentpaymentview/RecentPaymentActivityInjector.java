package recentpaymentview;

import transactionlist.TransactionListView;

import ir.mimelin.android.ui.vitrin.myItems.recentPayment.view.RecentPaymentActivity;

import ui.transaction.TransactionListPresenter;

/**
 * Assigns the recent-payments screen's presenter field. Nothing else is set.
 */
public final class RecentPaymentActivityInjector {
  public static void injectPresenter(RecentPaymentActivity instance, TransactionListPresenter<TransactionListView> presenter) {
    instance.presenter = presenter;
  }
}
