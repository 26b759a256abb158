package ir.mimelin.android.ui.main.sections.profile;

import ir.mimelin.android.ui.base.view.BaseFragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class ProfileFragment extends BaseFragment {
  @Inject
  public presenter.TransactionPresenter presenter;
}
