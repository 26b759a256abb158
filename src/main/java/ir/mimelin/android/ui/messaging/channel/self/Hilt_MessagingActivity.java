/*
 * Gives MessagingActivity a lazily built Hilt component, reached through generatedComponent.
 * Because nothing is injected, no context listener is registered. The only other hook is the
 * view-model factory.
 */
package ir.mimelin.android.ui.messaging.channel.self;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ir.mimelin.android.ui.base.view.BaseActivity;

/**
 * Parent of {@link MessagingActivity}: builds the activity's component, whose view-model factory gives the
 * activity and its fragments the ChannelViewModel they share; the activity has no injected members.
 */
public abstract class Hilt_MessagingActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  Hilt_MessagingActivity() {
    super();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The volatile field and the lock give one manager even when the first calls overlap.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Builds view models through Hilt first, falling back on the default factory the activity
    // already had.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
