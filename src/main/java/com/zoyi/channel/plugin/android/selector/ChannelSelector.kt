package com.zoyi.channel.plugin.android.selector

/**
 * Selections over the channel's values.
 */
object ChannelSelector {
    /** Whether a value is set, that is neither empty nor blank. */
    @JvmStatic
    fun isSet(s: String): Boolean = s.isNotBlank()
}
