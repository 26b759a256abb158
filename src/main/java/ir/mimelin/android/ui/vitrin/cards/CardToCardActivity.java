package ir.mimelin.android.ui.vitrin.cards;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class CardToCardActivity extends BaseActivity {
  @Inject
  public cardtocard.CardToCardPresenter<app.payment.view2.PaymentView> presenter;
}
