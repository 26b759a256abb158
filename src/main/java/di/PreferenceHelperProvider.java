/*
 * Static factory that passes an AppPreferenceHelper to AppModule.providePreferenceHelper, which
 * returns the same object typed as the AppPreferences interface.
 */
package di;

import app.preferences.AppPreferenceHelper;
import app.preferences.AppPreferences;

import factory.Factory;

public final class PreferenceHelperProvider implements Factory {
  public PreferenceHelperProvider() {
  }

  public static AppPreferences provide(AppModule module, AppPreferenceHelper appPreferenceHelper) {
    return module.providePreferenceHelper(appPreferenceHelper);
  }
}
