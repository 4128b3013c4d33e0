/*
 * Looks up one chat's values in two maps by the binder's chat id, then passes them to a callback
 * as one four-item list together with a workflow entry and a number.
 */
package com.zoyi.channel.plugin.android.activity.chat.binder

import io.channel.plugin.android.model.api.WorkflowEntry
import rx.functions.Action1

class ChatInteractionBinder(@JvmField val chatId: String?) {
    companion object {
        @JvmStatic
        fun bindInteraction(
            binder: ChatInteractionBinder?,
            onSupport: Action1<Any?>?,
            first: Map<*, *>?,
            second: Map<*, *>?,
            entry: WorkflowEntry?,
            value: Long?
        ) {
            // A null binder or chat id ends the call with no callback; a null map or missing key
            // only leaves a null slot in the list.
            val chatId = binder?.chatId ?: return
            onSupport?.call(listOf(first?.get(chatId), second?.get(chatId), entry, value))
        }
    }
}
