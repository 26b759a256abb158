package selectcity;

/**
 * Assigns the injected fields of CitiesListActivity, one per method. Nothing else is set.
 */
public final class CitiesListActivityInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity instance, ui.search.SearchPresenter<ui.search.SearchView2> presenter) {
    instance.presenter = presenter;
  }
}
