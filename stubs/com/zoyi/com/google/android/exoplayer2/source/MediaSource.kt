// Stand-in for the relocated ExoPlayer's MediaSource and MediaSourceEventListener (source events).
package com.zoyi.com.google.android.exoplayer2.source

interface MediaSource {
    class MediaPeriodId
}

interface MediaSourceEventListener {
    fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaLoadData?)

    class MediaLoadData

    /** Sends the events of one window to its listeners. */
    class EventDispatcher(@JvmField val windowIndex: Int) {
        companion object {
            @JvmStatic
            fun notifyDownstreamFormatChanged(dispatcher: EventDispatcher, listener: MediaSourceEventListener?, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaLoadData?) {
                listener?.onDownstreamFormatChanged(dispatcher.windowIndex, mediaPeriodId, mediaLoadData)
            }
        }
    }
}
