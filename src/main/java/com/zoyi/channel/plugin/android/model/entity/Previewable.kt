/*
 * Shape shared by media that can open full screen: a url plus a width and a height.
 */
package com.zoyi.channel.plugin.android.model.entity

/**
 * A media item that can be shown full screen; its url identifies it.
 */
interface Previewable {
    val url: String?
    val width: Int
    val height: Int
}
