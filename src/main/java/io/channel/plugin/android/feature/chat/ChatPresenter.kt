/*
 * Keeps a chat presenter's sent text items; addSentItem appends them in call order and ignores a
 * null presenter or item.
 */
package io.channel.plugin.android.feature.chat

import com.zoyi.channel.plugin.android.activity.chat.model.SendTextItem
import com.zoyi.channel.plugin.android.base.AbstractPresenter

class ChatPresenter : AbstractPresenter() {
    @JvmField val sentItems = ArrayList<SendTextItem>()

    companion object {
        @JvmStatic
        fun addSentItem(presenter: ChatPresenter?, item: SendTextItem?) {
            if (item != null) presenter?.sentItems?.add(item)
        }
    }
}
