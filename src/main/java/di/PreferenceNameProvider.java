/*
 * Static factory returning the fixed preferences name that AppModule supplies.
 */
package di;

import factory.Factory;

public final class PreferenceNameProvider implements Factory {
  public PreferenceNameProvider() {
  }

  public static String provide(AppModule module) {
    return module.providePreferenceName();
  }
}
