/*
 * Shares a single Gson instance instead of building one per call.
 */
package com.zoyi.channel.plugin.android.util

import com.google.gson.Gson

object ParseUtils {

    private val gson = Gson()

    @JvmStatic
    fun getCustomGson(): Gson = gson
}
