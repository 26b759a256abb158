package ir.mimelin.android.ui.transactions.view;

import androidx.lifecycle.ViewModel;

/**
 * The transactions view model the DI container builds with no arguments.
 */
public class TransactionViewModel extends ViewModel {
  public TransactionViewModel() {
  }
}
