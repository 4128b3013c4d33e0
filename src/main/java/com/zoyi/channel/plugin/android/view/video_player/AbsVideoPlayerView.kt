/*
 * Marks a player view as playing only when the signal names its video id.
 */
package com.zoyi.channel.plugin.android.view.video_player

import android.content.Context
import android.widget.FrameLayout
import com.zoyi.channel.plugin.android.manager.VideoSignal

abstract class AbsVideoPlayerView(context: Context) : FrameLayout(context) {
    @JvmField var playing = false

    companion object {
        @JvmStatic
        fun applyVideoSignal(view: AbsVideoPlayerView?, videoId: String?, signal: VideoSignal?) {
            // A null signal stops it and a null view is skipped; two null ids count as a match.
            view?.playing = signal != null && signal.videoId == videoId
        }
    }
}
