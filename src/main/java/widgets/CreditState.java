package widgets;

import app.datamanager.DataManager;

import ir.mimelin.android.ui.widgets.WidgetQuickAccessService;

/**
 * Assigns the quick-access widget service's injected data manager. Nothing else is set.
 */
public final class CreditState {
  public static void injectDataManager(WidgetQuickAccessService instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
