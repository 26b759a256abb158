package widgets;

import app.datamanager.DataManager;

import ir.mimelin.android.ui.widgets.StackWidgetOriginCardService;

/**
 * Assigns the widget service's injected data manager. Nothing else is set.
 */
public final class StackWidgetOriginCardServiceInjector {
  public static void injectDataManager(StackWidgetOriginCardService instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
