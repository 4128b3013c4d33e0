/*
 * Paints a support bot button and a user message bubble from a bubble color set: the background
 * takes its background color and the text takes its text color.
 */
package com.zoyi.channel.plugin.android.activity.chat.view.viewholder

import android.content.Context
import android.widget.TextView
import io.channel.plugin.android.model.color.BubbleColorSet

class SupportBotButtonView(context: Context) : TextView(context) {
    companion object {
        @JvmStatic
        fun applyColors(view: SupportBotButtonView, colors: BubbleColorSet) {
            // Both values are color ints applied directly, not resource ids, so they need no
            // resolving through a context.
            view.setBackgroundColor(colors.backgroundColor)
            view.setTextColor(colors.textColor)
        }
    }
}

class UserMessageTextView(context: Context) : TextView(context) {
    companion object {
        @JvmStatic
        fun applyColors(view: UserMessageTextView, colors: BubbleColorSet) {
            view.setBackgroundColor(colors.backgroundColor)
            view.setTextColor(colors.textColor)
        }
    }
}
