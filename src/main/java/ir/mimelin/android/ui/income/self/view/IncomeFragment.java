package ir.mimelin.android.ui.income.self.view;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class IncomeFragment extends Fragment {
  @Inject
  public incomepresenter.IncomePresenter<Object> presenter;
}
