/*
 * Resolves a color int from a context; Semantic looks up its resource id through
 * ContextCompat.getColor, which applies the context's theme and throws Resources.NotFoundException
 * for an unknown id.
 */
package io.channel.plugin.android.model.color

import android.content.Context
import androidx.core.content.ContextCompat

sealed class ColorSpec {

    abstract fun getColor(context: Context): Int

    /** A colour resource of the SDK's palette. */
    class Semantic(private val colorRes: Int) : ColorSpec() {
        override fun getColor(context: Context): Int = ContextCompat.getColor(context, colorRes)
    }
}
