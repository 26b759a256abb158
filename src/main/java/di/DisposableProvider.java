/*
 * Static factory for a CompositeDisposable; AppModule builds a new one on each call, so none is
 * shared.
 */
package di;

import io.reactivex.disposables.CompositeDisposable;

import factory.Factory;

public final class DisposableProvider implements Factory {
  public DisposableProvider() {
  }

  public static CompositeDisposable provide(AppModule module) {
    return module.provideCompositeDisposable();
  }
}
