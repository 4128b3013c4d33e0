/*
 * Records which chat the chats screen opened last; a null presenter ignores the call, and a null
 * id clears the record.
 */
package io.channel.plugin.android.feature.lounge.screens.chats

import com.zoyi.channel.plugin.android.base.AbstractPresenter

class ChatsScreenPresenter : AbstractPresenter() {
    @JvmField var openedChatId: String? = null

    companion object {
        @JvmStatic
        fun openChat(presenter: ChatsScreenPresenter?, chatId: String?) {
            presenter?.openedChatId = chatId
        }
    }
}
