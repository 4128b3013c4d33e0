/*
 * Decides which files go in a message's file list: only those whose type is neither "image" nor
 * "video", as File.isPreviewable defines it.
 */
package com.zoyi.channel.plugin.android.activity.chat.view.attachment

import android.content.Context
import android.widget.LinearLayout
import com.zoyi.channel.plugin.android.model.rest.File

/**
 * Lists a message's attached files that are not shown as media.
 */
class AttachmentsLayout(context: Context) : LinearLayout(context) {
    companion object {
        /** Whether the file belongs in this list rather than in the media previews. */
        @JvmStatic
        fun isListed(file: File): Boolean = !file.isPreviewable
    }
}
