package firebase;

import app.datamanager.DataManager;

import com.google.gson.Gson;

import ir.mimelin.android.service.AppFirebaseMessagingService;

/**
 * Assigns the push-message service's injected fields, one per method. Nothing else is set.
 */
public final class AppFirebaseMessagingServiceInjector {
  public static void injectDataManager(AppFirebaseMessagingService instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectGson(AppFirebaseMessagingService instance, Gson gson) {
    instance.gson = gson;
  }
}
