package com.zoyi.channel.plugin.android.activity.lounge.view.lounge_media

import android.content.Context
import android.widget.FrameLayout
import com.zoyi.channel.plugin.android.open.option.Language

class LoungeMediaErrorCardView(context: Context) : FrameLayout(context) {
    var language: Language? = null
        private set

    companion object {
        @JvmStatic
        fun c(view: LoungeMediaErrorCardView, language: Language) {
            view.language = language
        }
    }
}
