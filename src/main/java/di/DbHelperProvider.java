/*
 * Static factory that gets DbHelper from AppModule, which wraps the given AppDatabase in a new
 * DebitCardRepository.
 */
package di;

import database.DbHelper;
import db.AppDatabase;

import factory.Factory;

public final class DbHelperProvider implements Factory {
  public DbHelperProvider() {
  }

  public static DbHelper provide(AppModule module, AppDatabase database) {
    return module.provideDbHelper(database);
  }
}
