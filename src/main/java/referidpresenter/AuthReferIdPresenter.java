package referidpresenter;

/**
 * The presenter the DI container builds for AuthReferIdFragment; it holds what the container hands it.
 */
public class AuthReferIdPresenter<V> {
  public final app.datamanager.AppDataManager dataManager;

  public final app.analytics.SchedulerProvider schedulerProvider;

  public final io.reactivex.disposables.CompositeDisposable compositeDisposable;

  public AuthReferIdPresenter(app.datamanager.AppDataManager dataManager, app.analytics.SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
  }
}
