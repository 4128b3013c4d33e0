/*
 * Tints a powered-by view's background with the channel's color string.
 */
package com.zoyi.channel.plugin.android.activity.common.powered_by

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import io.channel.plugin.android.model.api.Channel

class ChannelPoweredByView(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic
        fun applyChannelColor(view: ChannelPoweredByView, channel: Channel) {
            // A null color leaves the background as it is; Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            channel.color?.let { view.setBackgroundColor(Color.parseColor(it)) }
        }
    }
}
