/*
 * Sets the Accept header of every request to application/json, replacing any earlier Accept value,
 * then passes the request on down the chain.
 */
package io.channel.plugin.android.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

internal class RetrofitInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .header("Accept", "application/json")
                .build()
        )
    }
}
