/*
 * Static factory returning the fixed database file name that AppModule supplies.
 */
package di;

import factory.Factory;

public final class DatabaseNameProvider implements Factory {
  public DatabaseNameProvider() {
  }

  public static String provide(AppModule module) {
    return module.provideDatabaseName();
  }
}
