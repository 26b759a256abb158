package myitemspresenter;

/**
 * The presenter the DI container builds for MyItemsFragment; it holds what the container hands it.
 */
public class MyItemsPresenter<V> {
  public final app.datamanager.AppDataManager dataManager;

  public final app.analytics.SchedulerProvider schedulerProvider;

  public final io.reactivex.disposables.CompositeDisposable compositeDisposable;

  public MyItemsPresenter(app.datamanager.AppDataManager dataManager, app.analytics.SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
  }
}
