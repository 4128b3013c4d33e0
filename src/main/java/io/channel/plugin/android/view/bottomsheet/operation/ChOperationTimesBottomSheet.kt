/*
 * Shows a bottom sheet dialog with the weekly operation times, a timezone label and, when there
 * are any, holiday ranges. The binding is inflated and attached as content while the object is
 * being built. The init block then fills both lists through their adapters and wires up the close
 * button. Later, onCreate caps the sheet's height.
 */
package io.channel.plugin.android.view.bottomsheet.operation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.zoyi.channel.plugin.android.databinding.ChDialogBottomSheetOperationTimesBinding
import com.zoyi.channel.plugin.android.util.Utils
import com.zoyi.channel.plugin.android.view.dialog.bottom_sheet.BaseBottomSheetDialog
import kotlin.math.roundToInt

internal class ChOperationTimesBottomSheet(
    context: Context,
    timeZone: String,
    operationTimes: List<OperationTime>,
    holidayRanges: List<HolidayRange>,
): BaseBottomSheetDialog(context) {
    companion object {
        /**
         * The cap is in dp and is converted to pixels in onCreate, so it scales with screen
         * density.
         */
        private const val OPERATION_TIMES_BOTTOM_SHEET_MAX_HEIGHT_DP = 300F
    }

    /**
     * This is attached during property initialisation, so the views exist before init reads them.
     */
    private val binding = ChDialogBottomSheetOperationTimesBinding.inflate(LayoutInflater.from(context)).also {
        addContentView(it.root)
    }

    init {
        binding.chButtonOperationTimesBottomSheetClose.setOnClickListener { this@ChOperationTimesBottomSheet.dismiss() }

        binding.chRecyclerBottomSheetOperationTimes.adapter = with(OperationTimesAdapter()) {
            this.submitList(operationTimes)
            this
        }

        binding.chTextBottomSheetOperationTimesTimezone.text = "Timezone: $timeZone"
        // If holidayRanges is empty, the whole holiday section is hidden and its adapter is never
        // set.
        binding.chLayoutBottomSheetOperationHolidays.let {
            if (holidayRanges.isNotEmpty()) {
                binding.chRecyclerBottomSheetOperationHolidayRanges.adapter = with(HolidayRangesAdapter()) {
                    submitList(holidayRanges)
                    this
                }
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result is rounded because maxHeight takes a whole pixel count.
        behavior.maxHeight = Utils.dpToPx(OPERATION_TIMES_BOTTOM_SHEET_MAX_HEIGHT_DP).roundToInt()
    }
}
