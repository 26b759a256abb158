/*
 * Supplies the application-wide objects. Four methods return what they are given, typed as its
 * interface. Gson, SchedulerProvider, CompositeDisposable, the header map and the
 * DebitCardRepository are built anew on each call, and the database and preference names are fixed
 * strings. The header map holds one bundleId entry, which provideHeaders turns into an OkHttp
 * Headers set.
 */
package di;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.analytics.SchedulerProvider;
import app.datamanager.AppDataManager;
import app.datamanager.DataManager;
import app.network.ApiService;
import app.network.ApiServiceClient;
import app.preferences.AppPreferenceHelper;
import app.preferences.AppPreferences;
import database.DbHelper;
import db.AppDatabase;
import io.reactivex.disposables.CompositeDisposable;
import ir.mimelin.android.BuildConfig;
import ir.mimelin.android.data.database.repository.debitcard.DebitCardRepository;
import okhttp3.Headers;

/**
 * The application-wide bindings that DaggerAppComponent reads through the di.*Provider factories.
 */
public class AppModule {
  public Context provideContext(Context context) {
    return context;
  }

  public DataManager provideDataManager(AppDataManager appDataManager) {
    return appDataManager;
  }

  public AppPreferences providePreferenceHelper(AppPreferenceHelper appPreferenceHelper) {
    return appPreferenceHelper;
  }

  public Gson provideGson() {
    return new Gson();
  }

  public ApiService provideApiService(ApiServiceClient apiServiceClient) {
    return apiServiceClient;
  }

  /**
   * Each call wraps the given database in a new repository.
   */
  public DbHelper provideDbHelper(AppDatabase database) {
    return new DebitCardRepository(database);
  }

  public String provideDatabaseName() {
    return "mimelin.db";
  }

  public String providePreferenceName() {
    return "mimelin_pref";
  }

  /** The headers every request carries: the app's package. */
  public Map<String, String> provideHeaderParams() {
    // A new mutable map on each call, holding the application id as bundleId.
    Map<String, String> params = new HashMap<>();
    params.put("bundleId", BuildConfig.APPLICATION_ID);
    return params;
  }

  public Headers provideHeaders(Map<String, String> params) {
    return Headers.of(params);
  }

  public SchedulerProvider provideSchedulerProvider() {
    return new SchedulerProvider();
  }

  public CompositeDisposable provideCompositeDisposable() {
    // Each call gives a fresh container, so callers share no disposables through this method.
    return new CompositeDisposable();
  }
}
