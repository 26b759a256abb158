package directchargepresenter;

/**
 * The presenter the DI container builds for DirectChargeFragment; it holds what the container hands it.
 */
public class DirectChargePresenter<V> {
  public final app.datamanager.DataManager dataManager;

  public final app.analytics.SchedulerProvider schedulerProvider;

  public final io.reactivex.disposables.CompositeDisposable compositeDisposable;

  public DirectChargePresenter(app.datamanager.DataManager dataManager, app.analytics.SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
  }
}
