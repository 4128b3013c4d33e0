package io.channel.plugin.android.feature.lounge.screens.chats

class ChatsScreenPresenter {
    @JvmField var openedChatId: String? = null

    companion object {
        @JvmStatic
        fun g(presenter: ChatsScreenPresenter?, chatId: String?) {
            presenter?.openedChatId = chatId
        }
    }
}
