package selectcity;

/**
 * The view type the DI container names for CitiesListActivity's presenter: the airport search view.
 */
public interface CitiesListView extends ui.search.SearchView2 {
}
