/*
 * Creates a new ApiServiceClient from the given OkHttp Headers and Context on every create call;
 * the factory itself keeps no state.
 */
package app.network;

import android.content.Context;

import factory.Factory;
import okhttp3.Headers;

public final class HeaderInterceptorFactory implements Factory {
  public HeaderInterceptorFactory() {
  }

  public static ApiServiceClient create(Headers foregroundHeaders, Context context) {
    return new ApiServiceClient(foregroundHeaders, context);
  }
}
