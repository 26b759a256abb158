package planeticketview;

import ir.mimelin.android.ui.vitrin.flight.self.PlaneTicketActivity;

/**
 * Assigns PlaneTicketActivity's presenter field. Nothing else is set.
 */
public final class PlaneTicketActivityInjector {
  public static void injectPresenter(PlaneTicketActivity instance, presenter.TransactionPresenter presenter) {
    instance.presenter = presenter;
  }
}
