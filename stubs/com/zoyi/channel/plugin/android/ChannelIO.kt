// Stands in for the chat SDK's core, ChannelIO, whose session lives on the chat servers.
package com.zoyi.channel.plugin.android

import android.content.Context
import com.zoyi.channel.plugin.android.open.callback.BootCallback
import com.zoyi.channel.plugin.android.open.enumerate.BootStatus
import com.zoyi.channel.plugin.android.open.model.User

class BootConfig(val pluginKey: String?, val memberId: String?)

object ChannelIO {
    private var appContext: Context? = null
    private var booted = false

    @JvmStatic
    var isSleeping = false
        private set

    @JvmStatic
    var pushToken: String? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    @JvmStatic
    fun getAppContext(): Context? = appContext

    /** A boot without a plugin key fails; otherwise it succeeds as the member it names. */
    @JvmStatic
    fun boot(config: BootConfig, callback: BootCallback) {
        if (config.pluginKey.isNullOrEmpty()) {
            callback.onComplete(BootStatus.INVALID_PLUGIN_KEY, null)
            return
        }
        booted = true
        isSleeping = false
        callback.onComplete(BootStatus.SUCCESS, User(config.memberId))
    }

    @JvmStatic
    fun initPushToken(token: String) {
        pushToken = token
    }

    @JvmStatic
    fun sleep() {
        isSleeping = true
    }

    @JvmStatic
    fun shutdown() {
        booted = false
        isSleeping = false
    }

    @JvmStatic
    fun isBooted(): Boolean = booted
}
