/*
 * Static factory for the request header map, a new map holding the app's bundleId.
 */
package di;

import java.util.Map;

import factory.Factory;

public final class HeaderParamsProvider implements Factory {
  public HeaderParamsProvider() {
  }

  public static Map<String, String> provide(AppModule module) {
    return module.provideHeaderParams();
  }
}
