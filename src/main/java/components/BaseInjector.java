/*
 * Three static setters, each writing a different field of the application object Base, so they are
 * independent and may run in any order.
 */
package components;

import app.analytics.SchedulerProvider;
import app.datamanager.DataManager;

import io.reactivex.disposables.CompositeDisposable;

import ir.mimelin.android.Base;

/**
 * Assigns the application's injected fields, one per method. Nothing else is set.
 */
public final class BaseInjector {
  /**
   * A null argument is stored as is, and any earlier value is overwritten.
   */
  public static void injectDataManager(Base instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectDisposable(Base instance, CompositeDisposable compositeDisposable) {
    instance.compositeDisposable = compositeDisposable;
  }

  public static void injectSchedulers(Base instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
