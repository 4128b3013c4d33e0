/*
 * Robolectric tests for the operation-times bottom sheet and for how holiday dates become
 * HolidayRange values. The show helper builds a fresh Activity, opens a sheet with the given
 * number of identical weekday rows in Asia/Seoul, and returns it already shown. The texts helper
 * walks a view tree depth-first in child order and collects each TextView's text, so one assertion
 * can pin both the content and the order of the sheet's body.
 */
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zoyi.channel.plugin.android.R
import io.channel.plugin.android.model.api.Holiday
import io.channel.plugin.android.view.bottomsheet.operation.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

@RunWith(RobolectricTestRunner::class)
class OperationTimesSheetTest {
    private fun show(times: Int, holidays: List<HolidayRange>): ChOperationTimesBottomSheet {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The parameter is shadowed here: from this line on, times is the list of rows built from
        // the count.
        val times = List(times) { OperationTime("Mon - Fri", "09:00 ~ 18:00") }
        return ChOperationTimesBottomSheet(activity, "Asia/Seoul", times, holidays).apply {
            show()
            // Idling the main looper runs the work that show() posted, so the views are attached
            // and measured before a test reads them.
            ShadowLooper.idleMainLooper()
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTimesTimezoneAndHolidaysAndClosesOnItsButton() {
        // One two-day range and one single-day range, so both printed forms get checked: "start ~
        // end" and a lone date.
        val sheet = show(1, listOf(HolidayRange("2024-05-01", "2024-05-02"), HolidayRange("2024-05-05", "2024-05-05")))
        // The parent of the holidays layout holds the times, the timezone line and the holidays,
        // and the expected list fixes that order.
        assertEquals(
            listOf("Mon - Fri", "09:00 ~ 18:00", "Timezone: Asia/Seoul", "2024-05-01 ~ 2024-05-02", "2024-05-05"),
            texts(sheet.findViewById<View>(R.id.ch_layout_bottom_sheet_operation_holidays)!!.parent as View),
        )
        sheet.findViewById<View>(R.id.ch_button_operation_times_bottom_sheet_close)!!.performClick()
        // A click on the close button must dismiss the sheet, so isShowing turns false.
        assertFalse(sheet.isShowing)
    }

    @Test
    fun hidesHolidaysWhenNoneAndCapsItsHeightAt300dp() {
        // Sixty rows are far taller than 300dp, so the height check passes only if the cap is
        // applied.
        val sheet = show(60, emptyList())
        val holidays = sheet.findViewById<View>(R.id.ch_layout_bottom_sheet_operation_holidays)!!
        assertEquals(View.GONE, holidays.visibility)
        // The cap is 300dp converted to pixels. At density 2.0 the container must be 600px, within
        // half a pixel.
        assertEquals(300 * sheet.context.resources.displayMetrics.density, (holidays.parent.parent as View).height.toFloat(), 0.5f)
    }

    @Test
    fun holidaysMergeIntoRangesDroppingBadAndRepeatedDates() {
        // The input is unsorted, repeats 2024-05-01 and holds the unparseable 05/03. The expected
        // result sorts the dates and drops both bad entries. It merges 05-01 and 05-02 as adjacent
        // days and keeps 05-04 alone, because 05-03 is gone.
        val holidays = listOf("2024-05-04", "2024-05-01", "05/03", "2024-05-02", "2024-05-01").map(::Holiday)
        assertEquals(
            listOf(HolidayRange("2024-05-01", "2024-05-02"), HolidayRange("2024-05-04", "2024-05-04")),
            HolidayRange.fromHolidays(holidays, false, "Asia/Seoul"),
        )
    }

    @Test
    fun todayIsAddedOnlyWhenFlaggedForAKnownZone() {
        // Today is taken in Asia/Seoul, the zone the method gets, because the current date can
        // differ between zones.
        val today = LocalDate.now(ZoneId.of("Asia/Seoul")).toString()
        assertEquals(listOf(HolidayRange(today, today)), HolidayRange.fromHolidays(emptyList(), true, "Asia/Seoul"))
        // An unknown zone id must give no range at all rather than throw, even with the flag set.
        assertEquals(emptyList<HolidayRange>(), HolidayRange.fromHolidays(emptyList(), true, "Nowhere/Town"))
    }
}
