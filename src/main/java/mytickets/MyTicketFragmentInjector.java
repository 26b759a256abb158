package mytickets;

/**
 * Assigns the injected fields of MyTicketFragment, one per method. Nothing else is set.
 */
public final class MyTicketFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.flight.myTickets.MyTicketFragment instance, mytickets.MyTicketPresenter<mytickets.MyTicketView> presenter) {
    instance.presenter = presenter;
  }
}
