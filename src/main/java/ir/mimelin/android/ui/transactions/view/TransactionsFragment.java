package ir.mimelin.android.ui.transactions.view;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class TransactionsFragment extends Fragment {
  @Inject
  public transactionspresenter.TransactionsPresenter<transactions.TransactionsView> presenter;
}
