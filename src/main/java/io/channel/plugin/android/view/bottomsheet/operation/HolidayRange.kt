/*
 * Turns holiday dates, plus today when flagged, into runs of consecutive days written as ISO
 * dates. Dates are parsed, deduplicated and sorted, then folded so that each date either extends
 * the last run or starts a new one.
 */
package io.channel.plugin.android.view.bottomsheet.operation

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import io.channel.plugin.android.extension.plusIfNotNull
import io.channel.plugin.android.model.api.Holiday

data class HolidayRange(val startDate: String, val endDate: String) {
    // 휴일이 하루 일 경우 true
    val hasSingleDate: Boolean = startDate == endDate

    companion object {
        fun fromHolidays(holidays: List<Holiday>, todayHoliday: Boolean, channelTimeZoneId: String?): List<HolidayRange> {
            // A null or invalid zone id makes ZoneId.of throw; runCatching turns that into null,
            // so today is simply not added.
            val todayDate = if (todayHoliday) kotlin.runCatching { LocalDate.now(ZoneId.of(channelTimeZoneId)) }.getOrNull() else null

            return holidays
                .mapNotNull { kotlin.runCatching { LocalDate.parse(it.date, DateTimeFormatter.ISO_LOCAL_DATE) }.getOrNull() }
                .plusIfNotNull(todayDate)
                .distinct()
                .sorted()
                .fold(mutableListOf<Pair<LocalDate, LocalDate>>()) { acc, currentDate ->
                    if (acc.isEmpty() || acc.last().second.plusDays(1).isEqual(currentDate).not()) {
                        // A new run starts when this date is not the day after the last run's end.
                        // For example, days 3, 4, 5 and 8 give the runs 3–5 and 8–8.
                        acc.add(Pair(currentDate, currentDate))
                    } else {
                        // A consecutive date moves the current run's end forward in place.
                        acc[acc.lastIndex] = acc.last().copy(second = currentDate)
                    }
                    acc
                }
                .map { HolidayRange(it.first.format(DateTimeFormatter.ISO_LOCAL_DATE), it.second.format(DateTimeFormatter.ISO_LOCAL_DATE)) }
        }
    }
}
