package verificationformpresenter;

/**
 * The presenter the DI container builds for IdentityVerificationFormFragment; it holds what the container hands it.
 */
public class VerificationFormPresenter<V> {
  public final app.datamanager.DataManager dataManager;

  public final app.analytics.SchedulerProvider schedulerProvider;

  public final io.reactivex.disposables.CompositeDisposable compositeDisposable;

  public VerificationFormPresenter(app.datamanager.DataManager dataManager, app.analytics.SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
  }
}
