// Stand-in for the chat SDK's core (ChannelIO), whose session lives on the chat servers.
package com.zoyi.channel.plugin.android

import android.content.Context

class ChannelIO {
    companion object {
        private var appContext: Context? = null

        @JvmStatic
        fun initialize(context: Context) {
            appContext = context.applicationContext
        }

        @JvmStatic
        fun getAppContext(): Context? = appContext
    }
}
