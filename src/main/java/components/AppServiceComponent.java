package components;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;
import ir.mimelin.android.service.AppFirebaseMessagingService;
import ir.mimelin.android.ui.widgets.StackWidgetDestCardService;
import ir.mimelin.android.ui.widgets.StackWidgetOriginCardService;
import ir.mimelin.android.ui.widgets.WidgetQuickAccessService;

/**
 * The component of an Android service, in the form the DI container ({@code DaggerAppComponent}) extends: the Hilt entry
 * points that Hilt's component managers ask for, and one inject method a class it fills.
 */
public abstract class AppServiceComponent implements ServiceComponent, GeneratedComponent {
  public abstract void inject(WidgetQuickAccessService service);

  public abstract void inject(AppFirebaseMessagingService service);

  public abstract void inject(StackWidgetOriginCardService service);

  public abstract void inject(StackWidgetDestCardService service);
}
