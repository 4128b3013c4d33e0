package io.channel.plugin.android.network.interceptor

import io.channel.plugin.android.util.TimeUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Sets the SDK clock from the Date header of each response that has one.
 */
internal class ServerTimeInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        response.headers().getDate("Date")?.let { TimeUtils.setServerTime(it.time) }
        return response
    }
}
