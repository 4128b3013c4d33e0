/*
 * Passes the translation stored under a key to a callback; a null map or missing key passes null,
 * and a null callback does nothing.
 */
package com.zoyi.channel.plugin.android.selector

import rx.functions.Action1

object TranslationSelector {
    @JvmStatic
    fun selectTranslation(callback: Action1<Any?>?, key: String?, translations: Map<*, *>?) {
        callback?.call(translations?.get(key))
    }
}
