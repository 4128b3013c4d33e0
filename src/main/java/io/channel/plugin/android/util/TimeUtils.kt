package io.channel.plugin.android.util

/**
 * The device clock moved by the offset to the server's clock last seen.
 */
object TimeUtils {

    @Volatile
    private var serverTimeOffset = 0L

    @JvmStatic
    fun setServerTime(serverTime: Long) {
        serverTimeOffset = serverTime - System.currentTimeMillis()
    }

    @JvmStatic
    fun getCurrentTimestamp(): Long = System.currentTimeMillis() + serverTimeOffset
}
