package flightresult;

/**
 * Assigns the injected fields of FlightResultFragment, one per method. Nothing else is set.
 */
public final class FlightResultFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment instance, app.flight.list.FlightListPresenterImpl<app.flight.list.FlightListView> presenter) {
    instance.presenter = presenter;
  }
}
