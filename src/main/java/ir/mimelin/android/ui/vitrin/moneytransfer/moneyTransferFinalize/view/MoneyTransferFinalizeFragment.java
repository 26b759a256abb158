package ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class MoneyTransferFinalizeFragment extends Fragment {
  @Inject
  public transferfinalizepresenter.MoneyTransferFinalizePresenter<transferfinalizeview.MoneyTransferFinalizeView> presenter;
}
