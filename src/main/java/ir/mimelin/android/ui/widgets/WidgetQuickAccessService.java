package ir.mimelin.android.ui.widgets;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.datamanager.DataManager;

import javax.inject.Inject;

/**
 * A widget service the DI container fills; it holds the injected data manager and allows no binding.
 */
public class WidgetQuickAccessService extends Service {
  @Inject
  public DataManager dataManager;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
