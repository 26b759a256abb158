/*
 * Supplies the Application taken from an ApplicationHolder, passing it through
 * NullChecks.requireNonNull before returning it.
 */
package app.injection;

import android.app.Application;

import checks.NullChecks;
import factory.Factory;

public final class ApplicationProviderFactory implements Factory {
  public ApplicationProviderFactory() {
  }

  public static Application provideApplication(ApplicationHolder module) {
    return NullChecks.requireNonNull(module.getApplication());
  }
}
