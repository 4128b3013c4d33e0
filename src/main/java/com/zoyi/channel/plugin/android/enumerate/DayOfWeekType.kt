/*
 * Maps the weekday short names used in operation times to constants.
 */
package com.zoyi.channel.plugin.android.enumerate

/**
 * A day of the week as operation times name it, numbered from Monday (1) to Sunday (7).
 */
enum class DayOfWeekType(val index: Int, val string: String) {
    MONDAY(1, "mon"),
    TUESDAY(2, "tue"),
    WEDNESDAY(3, "wed"),
    THURSDAY(4, "thu"),
    FRIDAY(5, "fri"),
    SATURDAY(6, "sat"),
    SUNDAY(7, "sun");

    companion object {
        /**
         * The match is exact and case-sensitive, so "Mon", "monday" or any unknown name gives
         * null.
         */
        @JvmStatic
        fun fromString(s: String): DayOfWeekType? = values().firstOrNull { it.string == s }
    }
}
