/*
 * Adds SDK, host-app and User-Agent headers to every outgoing request before passing it down the
 * chain. The host-app value is built on first use and then cached in the instance; the other two
 * values are recomputed per request.
 */
package io.channel.plugin.android.network.interceptor

import com.zoyi.channel.plugin.android.ChannelIO

import okhttp3.Interceptor
import okhttp3.Response

import java.io.IOException

internal class UserAgentInterceptor : Interceptor {

    // Cached "<package>/<version>" of the host app
    private var hostAppHeader: String? = null

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any existing value under that name rather than adding a second one.
        return chain.proceed(
                chain.request().newBuilder()
                        .header("x-channel-sdk", sdkHeader)
                        .header("x-host-app", getHostAppHeader())
                        .header("User-Agent", userAgent)
                        .build()
        )
    }

    private val sdkHeader: String
        get() = String.format("android/%s", "12.0.0")

    private fun getHostAppHeader(): String {
        if (hostAppHeader == null) {
            val context = ChannelIO.getAppContext()
            val packageName = context?.packageName
            @Suppress("DEPRECATION")
            val version = context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
            // For example, package com.example.app at version 1.2 gives com.example.app/1.2; if
            // the context is missing, String.format prints null for each absent part.
            hostAppHeader = String.format("%s/%s", packageName, version)
        }
        return hostAppHeader.orEmpty()
    }

    /**
     * Empty when the JVM property is unset.
     */
    private val userAgent: String
        get() = System.getProperty("http.agent").orEmpty()
}
