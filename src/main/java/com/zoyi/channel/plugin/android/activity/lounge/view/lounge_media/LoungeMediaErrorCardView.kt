/*
 * Sets a media error card's text locale from the chosen language, so JAPANESE gives
 * Locale.JAPANESE and the text is laid out for that language.
 */
package com.zoyi.channel.plugin.android.activity.lounge.view.lounge_media

import android.content.Context
import android.widget.TextView
import com.zoyi.channel.plugin.android.open.option.Language

class LoungeMediaErrorCardView(context: Context) : TextView(context) {
    companion object {
        @JvmStatic
        fun setLanguage(view: LoungeMediaErrorCardView, language: Language) {
            view.textLocale = language.locale
        }
    }
}
