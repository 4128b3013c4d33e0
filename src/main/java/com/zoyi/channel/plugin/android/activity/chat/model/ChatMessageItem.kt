/*
 * Declares an open base for chat message items, plus SendTextItem, which does not extend it.
 */
package com.zoyi.channel.plugin.android.activity.chat.model

open class ChatMessageItem

class SendTextItem
