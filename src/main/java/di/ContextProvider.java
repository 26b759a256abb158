/*
 * Static factory that returns the given Context through AppModule.provideContext, which hands it
 * back unchanged.
 */
package di;

import android.content.Context;

import factory.Factory;

public final class ContextProvider implements Factory {
  public ContextProvider() {
  }

  public static Context provide(AppModule module, Context context) {
    return module.provideContext(context);
  }
}
