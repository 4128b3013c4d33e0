/*
 * Builds the SDK's shared HTTP stack: one OkHttp client with a fixed chain of header and logging
 * interceptors, and two Retrofit APIs that reuse it with the same custom Gson converter but
 * different base URLs. As a Kotlin object, everything here is created once, on first access, and
 * the base URLs are read at that moment.
 */
package io.channel.plugin.android.network

import com.zoyi.channel.plugin.android.ChannelIO
import com.zoyi.channel.plugin.android.R
import com.zoyi.channel.plugin.android.util.ParseUtils

import okhttp3.logging.HttpLoggingInterceptor
import io.channel.plugin.android.network.interceptor.LanguageInterceptor
import io.channel.plugin.android.network.interceptor.RetrofitInterceptor
import io.channel.plugin.android.network.interceptor.ServerTimeInterceptor
import io.channel.plugin.android.network.interceptor.UserAgentInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object ApiService {

    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        setLevel(HttpLoggingInterceptor.Level.NONE)
    }

    /**
     * Interceptors run in the order added, so the logging interceptor sees each request after the
     * language, retrofit, user-agent and server-time interceptors have changed it; at level NONE
     * it logs nothing.
     */
    private val client =
        okhttp3.OkHttpClient.Builder().apply {
            addInterceptor(LanguageInterceptor())
            addInterceptor(RetrofitInterceptor())
            addInterceptor(UserAgentInterceptor())
            addInterceptor(ServerTimeInterceptor())
            addInterceptor(loggingInterceptor)
        }.build()

    /**
     * The base URL is read only while this Retrofit instance is built, so a later change to the
     * resource does not reach this API.
     */
    val frontApi: ChannelApi =
        Retrofit.Builder()
            .baseUrl(frontBaseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(ParseUtils.getCustomGson()))
            .build()
            .create(ChannelApi::class.java)

    val appStoreApi: AppStoreApi =
        Retrofit.Builder()
            .baseUrl(appStoreBaseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(ParseUtils.getCustomGson()))
            .build()
            .create(AppStoreApi::class.java)

    /**
     * A getter with no backing field, so the initializers above can use it regardless of
     * declaration order; with no app context yet it returns a built-in default endpoint instead of
     * the resource value.
     */
    private val appStoreBaseUrl: String
        get() {
            return ChannelIO.getAppContext()?.getString(R.string.app_store_api_endpoint)
                ?: "https://app-store-api.channel.io"
        }

    private val frontBaseUrl: String
        get() {
            return ChannelIO.getAppContext()?.getString(R.string.api_endpoint)
                ?: "https://api.channel.io"
        }
}
