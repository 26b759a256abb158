package ir.mimelin.android.ui.vitrin.flight.cities.select_city;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class CitiesListActivity extends BaseActivity {
  @Inject
  public selectcity.CitiesListPresenter<selectcity.CitiesListView> presenter;
}
