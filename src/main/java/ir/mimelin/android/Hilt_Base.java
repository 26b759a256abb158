/*
 * Starts dependency injection for the application. The component manager holds a supplier that
 * builds the app component with a data module wrapping this application, and onCreate injects the
 * Base instance before the platform's own onCreate runs.
 */
package ir.mimelin.android;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import app.injection.ApplicationHolder;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_Base extends Application implements GeneratedComponentManagerHolder {
  public boolean injected = false;

  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerAppComponent.builder()
              .dataModule(new ApplicationHolder(Hilt_Base.this))
              .build();
        }
      });

  public void inject() {
    if (!injected) {
      // The flag is set before injecting, so any second call to inject, including one made during
      // injection, does nothing.
      injected = true;
      ((Base_GeneratedInjector) generatedComponent()).inject(((Base) UnsafeCasts.<Base>unsafeCast(this)));
    }
  }

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }
}
