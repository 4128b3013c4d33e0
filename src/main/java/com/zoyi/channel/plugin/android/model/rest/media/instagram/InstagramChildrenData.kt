package com.zoyi.channel.plugin.android.model.rest.media.instagram

/**
 * One item of an Instagram album post.
 */
class InstagramChildrenData(val mediaUrl: String?)
