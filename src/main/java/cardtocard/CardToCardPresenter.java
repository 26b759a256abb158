package cardtocard;

/**
 * The presenter the DI container builds for CardToCardActivity; it holds what the container hands it.
 */
public class CardToCardPresenter<V> {
  public final app.datamanager.DataManager dataManager;

  public final app.analytics.SchedulerProvider schedulerProvider;

  public final io.reactivex.disposables.CompositeDisposable compositeDisposable;

  public CardToCardPresenter(app.datamanager.DataManager dataManager, app.analytics.SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
  }
}
