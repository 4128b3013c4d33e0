/*
 * SDK languages, each tied to the Java locale used for it.
 */
package com.zoyi.channel.plugin.android.open.option

import java.util.Locale

enum class Language(val locale: Locale) { KOREAN(Locale.KOREAN), ENGLISH(Locale.ENGLISH), JAPANESE(Locale.JAPANESE) }
