package selectcity;

/**
 * The presenter the DI container builds for CitiesListActivity: the airport search presenter
 * (ui.search.SearchPresenter) under the name the container uses.
 */
public class CitiesListPresenter<V extends ui.search.SearchView2> extends ui.search.SearchPresenter<V> {
  public CitiesListPresenter(app.datamanager.DataManager dataManager, app.analytics.SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }
}
