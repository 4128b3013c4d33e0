package com.zoyi.channel.plugin.android.activity.common.powered_by

import android.content.Context
import android.widget.FrameLayout
import io.channel.plugin.android.model.api.Channel

class ChannelPoweredByView(context: Context) : FrameLayout(context) {
    var channel: Channel? = null
        private set

    companion object {
        @JvmStatic
        fun a(view: ChannelPoweredByView, channel: Channel) {
            view.channel = channel
        }
    }
}
