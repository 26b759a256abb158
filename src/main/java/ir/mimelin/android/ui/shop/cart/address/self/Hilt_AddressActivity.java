/*
 * Connects the activity to its injection component. The constructor registers a context listener
 * that calls inject. inject fetches the component through componentManager and passes it the
 * activity cast to AddressActivity. componentManager creates the manager lazily under a lock. The
 * activity's default view-model factory is routed through DefaultViewModelFactories.
 */
package ir.mimelin.android.ui.shop.cart.address.self;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import components.AppActivityComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ir.mimelin.android.ui.base.view.BaseActivity;

/**
 * Parent of {@link AddressActivity}: builds the activity's injection component and injects AddressActivity once, as
 * soon as the activity has a context.
 */
public abstract class Hilt_AddressActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a manager written inside the lock is seen fully built by a thread that reads it
   * outside the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the component is called, so any later call to inject returns without injecting
   * again.
   */
  private boolean injected = false;

  Hilt_AddressActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Context-available listeners fire during the activity's onCreate. Injected fields are
    // therefore set before AddressActivity.onCreate goes past its super call and reads them.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked: the second null test inside the lock stops two threads that both saw null
    // from creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AppActivityComponent) this.generatedComponent()).inject(UnsafeCasts.<AddressActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so view-model lookups pass through DefaultViewModelFactories,
    // with the original factory kept as the fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
