package ir.mimelin.android.ui.vitrin.bill.add_bill.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class AddBillActivity extends BaseActivity {
  @Inject
  public addbillpresenter.AddBillPresenter<Object> presenter;
}
