package ir.mimelin.android.ui.policeInquiryServices.fines;

import ir.mimelin.android.ui.base.view.BaseFragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class CarFinesInquiryResultFragment extends BaseFragment {
  @Inject
  public presenter.TransactionPresenter presenter;
}
