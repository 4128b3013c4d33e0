/*
 * Sets Accept-Language on every request to the BCP 47 tag of the device's default locale, such as
 * "ko-KR", replacing any value already set.
 */
package io.channel.plugin.android.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.Locale

internal class LanguageInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .header("Accept-Language", Locale.getDefault().toLanguageTag())
                .build()
        )
    }
}
