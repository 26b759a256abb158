package selectcity;

import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity;

/**
 * Assigns CitiesListActivity's presenter field. Nothing else is set.
 */
public final class CitiesListActivityInjector {
  public static void injectPresenter(CitiesListActivity instance, selectcity.CitiesListPresenter<selectcity.CitiesListView> presenter) {
    instance.presenter = presenter;
  }
}
