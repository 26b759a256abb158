package ir.mimelin.android.ui.income.tabs.earn_income.self.view;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class EarnIncomeFragment extends Fragment {
  @Inject
  public earnincomepresenter.EarnIncomePresenter<earnincomeview.EarnIncomeView> presenter;
}
