package cardtocard;

import ir.mimelin.android.ui.vitrin.cards.CardToCardActivity;

/**
 * Assigns CardToCardActivity's presenter field. Nothing else is set.
 */
public final class CardToCardActivityInjector {
  public static void injectPresenter(CardToCardActivity instance, cardtocard.CardToCardPresenter<app.payment.view2.PaymentView> presenter) {
    instance.presenter = presenter;
  }
}
