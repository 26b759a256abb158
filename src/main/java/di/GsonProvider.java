/*
 * Static factory for Gson; AppModule creates a new default-configured instance on each call.
 */
package di;

import com.google.gson.Gson;

import factory.Factory;

public final class GsonProvider implements Factory {
  public GsonProvider() {
  }

  public static Gson provide(AppModule module) {
    return module.provideGson();
  }
}
