/*
 * Finds string resources by name at run time; an unknown name gives id 0, and getString then
 * throws Resources.NotFoundException.
 */
package com.zoyi.channel.plugin.android.util

import android.content.Context

object ResUtils {

    /**
     * Reads the SDK text of a dotted key from the string resource named by the key with '.' as '_'.
     */
    @JvmStatic
    fun getString(context: Context, key: String): String =
        context.getString(context.resources.getIdentifier(key.replace('.', '_'), "string", context.packageName))
}
