package components;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import ir.mimelin.android.Base;
import ir.mimelin.android.Base_GeneratedInjector;

/**
 * The application-wide component, in the form the DI container ({@code DaggerAppComponent}) extends: the Hilt entry
 * points that Hilt's component managers ask for, and one inject method a class it fills.
 */
public abstract class AppSingletonComponent implements Base_GeneratedInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, SingletonComponent, GeneratedComponent {
  public abstract void inject(Base applicationBase);
}
