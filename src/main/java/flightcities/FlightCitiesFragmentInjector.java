package flightcities;

/**
 * Assigns the injected fields of FlightCitiesFragment, one per method. Nothing else is set.
 */
public final class FlightCitiesFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.flight.cities.FlightCitiesFragment instance, FlightCitiesPresenter<Object> presenter) {
    instance.presenter = presenter;
  }
}
