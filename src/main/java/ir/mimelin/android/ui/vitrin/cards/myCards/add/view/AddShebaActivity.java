package ir.mimelin.android.ui.vitrin.cards.myCards.add.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class AddShebaActivity extends BaseActivity {
  @Inject
  public app.sheba.ShebaPresenterImpl<app.sheba.view.ShebaView> presenter;
}
