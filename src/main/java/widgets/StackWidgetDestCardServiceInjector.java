package widgets;

import app.datamanager.DataManager;

import ir.mimelin.android.ui.widgets.StackWidgetDestCardService;

/**
 * Assigns the widget service's injected data manager. Nothing else is set.
 */
public final class StackWidgetDestCardServiceInjector {
  public static void injectDataManager(StackWidgetDestCardService instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
