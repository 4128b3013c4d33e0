/*
 * Converts dp to pixels with the system display density, so 16dp at density 2.0 is 32.0px.
 */
package com.zoyi.channel.plugin.android.util

import android.content.res.Resources

object Utils {

    /** Not rounded: callers round as they need. */
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
