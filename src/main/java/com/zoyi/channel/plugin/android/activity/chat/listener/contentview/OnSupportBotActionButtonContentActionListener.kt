/*
 * Receives a click on a support bot's action button, with the message item and its list position.
 */
package com.zoyi.channel.plugin.android.activity.chat.listener.contentview

import com.zoyi.channel.plugin.android.activity.chat.model.ChatMessageItem

interface OnSupportBotActionButtonContentActionListener {
    fun onSupportBotActionButtonClick(supportBot: ChatMessageItem, position: Int)
}
