package addcardview;

import addcard.AddCardContract;

import app.debitcard.mvp.DebitCardContract;

import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity;

/**
 * Assigns the add-card screen's presenter field. Nothing else is set.
 */
public final class AddCardActivityInjector {
  public static void injectPresenter(AddCardActivity instance, DebitCardContract<AddCardContract> presenter) {
    instance.mPresenter = presenter;
  }
}
