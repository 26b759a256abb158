package moneytransferpresenter;

/**
 * The presenter the DI container builds for MoneyTransferActivity; it holds what the container hands it.
 */
public class MoneyTransferPresenter<V> {
  public final app.datamanager.DataManager dataManager;

  public final app.analytics.SchedulerProvider schedulerProvider;

  public final io.reactivex.disposables.CompositeDisposable compositeDisposable;

  public MoneyTransferPresenter(app.datamanager.DataManager dataManager, app.analytics.SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
  }
}
