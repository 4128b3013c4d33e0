/*
 * Row holders for host and user messages in a RecyclerView, each keeping the id of the message it
 * is bound to. The static setters take that id, so a web page preview is stored only while the
 * holder still shows that message.
 */
package com.zoyi.channel.plugin.android.activity.chat.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zoyi.channel.plugin.android.model.etc.TranslationInfo
import com.zoyi.channel.plugin.android.model.rest.WebPage

class HostMessageHolder(itemView: View, @JvmField var messageId: String?) : RecyclerView.ViewHolder(itemView) {
    @JvmField var blocks: List<*>? = null
    @JvmField var webPage: WebPage? = null

    companion object {
        @JvmStatic
        fun applyTranslation(holder: HostMessageHolder?, blocks: List<*>?, info: TranslationInfo?) {
            // With no translation, or with translated blocks that are null, the original blocks
            // are kept; a null holder does nothing.
            holder?.blocks = info?.blocks ?: blocks
        }

        @JvmStatic
        fun setWebPage(holder: HostMessageHolder?, messageId: String?, webPage: WebPage?) {
            // A different id drops the preview, for example after the holder was rebound; two null
            // ids count as equal.
            if (holder != null && holder.messageId == messageId) holder.webPage = webPage
        }
    }
}

class UserMessageHolder(itemView: View, @JvmField var messageId: String?) : RecyclerView.ViewHolder(itemView) {
    @JvmField var webPage: WebPage? = null

    companion object {
        @JvmStatic
        fun setWebPage(holder: UserMessageHolder?, messageId: String?, webPage: WebPage?) {
            if (holder != null && holder.messageId == messageId) holder.webPage = webPage
        }
    }
}
