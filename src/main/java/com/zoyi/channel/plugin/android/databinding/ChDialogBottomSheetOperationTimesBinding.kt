/*
 * Binds the operation-times bottom sheet layout: a close button, a list of operation times, a time
 * zone label, a holiday section and a list of holiday ranges. The constructor is private, so
 * inflate is the only way to get a binding, and each view is looked up once there.
 */
package com.zoyi.channel.plugin.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zoyi.channel.plugin.android.R

class ChDialogBottomSheetOperationTimesBinding private constructor(
    @JvmField val root: View,
    @JvmField val chButtonOperationTimesBottomSheetClose: View,
    @JvmField val chRecyclerBottomSheetOperationTimes: RecyclerView,
    @JvmField val chTextBottomSheetOperationTimesTimezone: TextView,
    @JvmField val chLayoutBottomSheetOperationHolidays: View,
    @JvmField val chRecyclerBottomSheetOperationHolidayRanges: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ChDialogBottomSheetOperationTimesBinding {
            // With a null parent, the root's layout attributes have nothing to resolve against, so
            // the root has no layout params until the caller adds it somewhere.
            val root = inflater.inflate(R.layout.ch_dialog_bottom_sheet_operation_times, null, false)
            // ViewCompat.requireViewById throws IllegalArgumentException when an id is absent, so
            // a layout that loses one of these views fails here rather than at first use.
            return ChDialogBottomSheetOperationTimesBinding(
                root,
                ViewCompat.requireViewById(root, R.id.ch_button_operation_times_bottom_sheet_close),
                ViewCompat.requireViewById(root, R.id.ch_recycler_bottom_sheet_operation_times),
                ViewCompat.requireViewById(root, R.id.ch_text_bottom_sheet_operation_times_timezone),
                ViewCompat.requireViewById(root, R.id.ch_layout_bottom_sheet_operation_holidays),
                ViewCompat.requireViewById(root, R.id.ch_recycler_bottom_sheet_operation_holiday_ranges),
            )
        }
    }
}
