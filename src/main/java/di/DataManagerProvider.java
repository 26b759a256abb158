/*
 * Static factory that passes an AppDataManager to AppModule.provideDataManager, which returns it
 * typed as the DataManager interface.
 */
package di;

import app.datamanager.AppDataManager;
import app.datamanager.DataManager;

import factory.Factory;

public final class DataManagerProvider implements Factory {
  public DataManagerProvider() {
  }

  public static DataManager provide(AppModule module, AppDataManager appDataManager) {
    return module.provideDataManager(appDataManager);
  }
}
