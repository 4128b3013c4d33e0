package com.zoyi.channel.plugin.android.model.rest

import com.zoyi.channel.plugin.android.model.entity.Previewable

/**
 * A link's web-page preview; width and height are those of its preview image.
 */
data class WebPage(
    override val url: String?,
    override val width: Int,
    override val height: Int,
) : Previewable
