/*
 * Static factory that hands an ApiServiceClient to AppModule.provideApiService, which returns that
 * same client as the ApiService.
 */
package di;

import app.network.ApiService;
import app.network.ApiServiceClient;

import factory.Factory;

public final class ApiServiceProvider implements Factory {
  public ApiServiceProvider() {
  }

  public static ApiService provide(AppModule module, ApiServiceClient apiServiceClient) {
    return module.provideApiService(apiServiceClient);
  }
}
