/*
 * Static factory for SchedulerProvider; AppModule builds a new instance on every call.
 */
package di;

import app.analytics.SchedulerProvider;

import factory.Factory;

public final class SchedulersProvider implements Factory {
  public SchedulersProvider() {
  }

  public static SchedulerProvider provide(AppModule module) {
    return module.provideSchedulerProvider();
  }
}
