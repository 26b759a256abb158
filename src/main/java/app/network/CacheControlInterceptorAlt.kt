/*
 * Overwrites the Cache-Control header of each request with "public, max-age=20" and passes the
 * rebuilt request on down the interceptor chain.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class CacheControlInterceptorAlt() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest =
            request.newBuilder().header("Cache-Control", "public, max-age=20").build()

        return chain.proceed(newRequest)
    }
}
