/*
 * Classifies a file by its type string, matched exactly: "image" and "video" are previewable, and
 * anything else, null included, is not.
 */
package com.zoyi.channel.plugin.android.model.rest

/**
 * An attached file. Images and videos can be previewed; other files are listed by name.
 */
class File(val type: String?) {
    val isImage: Boolean
        get() = type == "image"

    val isVideo: Boolean
        get() = type == "video"

    val isPreviewable: Boolean
        get() = isImage || isVideo
}
