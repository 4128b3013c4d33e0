/*
 * Names the video signalled to play, compared by id against each player.
 */
package com.zoyi.channel.plugin.android.manager

class VideoSignal(@JvmField val videoId: String?)
