package ir.mimelin.android.ui.vitrin.moneytransfer.source_bank;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class SelectSourceBankFragment extends Fragment {
  @Inject
  public sourcebank.SourceBankPresenter<sourcebank.SourceBankView> presenter;
}
