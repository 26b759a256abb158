/*
 * Static factory that turns a header name-to-value map into OkHttp Headers through
 * AppModule.provideHeaders.
 */
package di;

import java.util.Map;

import okhttp3.Headers;

import factory.Factory;

public final class HeadersProvider implements Factory {
  public HeadersProvider() {
  }

  public static Headers provide(AppModule module, Map<String, String> params) {
    return module.provideHeaders(params);
  }
}
