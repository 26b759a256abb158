package ir.mimelin.android.ui.main.sections.profile.appSetting;

import app.payment.view2.PaymentView;
import app.settings.AppSettingPresenter;
import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class AppSettingActivity extends BaseActivity {
  @Inject
  public AppSettingPresenter<PaymentView> presenter;
}
