/*
 * Reads the media URL of one album item, which is null when the item has none.
 */
package com.zoyi.channel.plugin.android.model.rest.media.instagram

/**
 * The items of an Instagram album post.
 */
class InstagramChildren {
    companion object {
        /** The media URL of one item. */
        @JvmStatic
        fun mediaUrlOf(data: InstagramChildrenData): String? = data.mediaUrl
    }
}
