package selectcity;

/**
 * The view type the DI container names for CitiesListActivity's presenter.
 */
public interface CitiesListView {
}
