/*
 * Wraps one operation-time row layout with two text views, one for the days of the week and one
 * for the time range.
 */
package com.zoyi.channel.plugin.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.zoyi.channel.plugin.android.R

class ChHolderItemOperationTimeBinding private constructor(
    @JvmField val root: View,
    @JvmField val chTextDayOfWeeks: TextView,
    @JvmField val chTextTimeRange: TextView,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChHolderItemOperationTimeBinding {
            // attachToParent false keeps the row detached, as a RecyclerView requires for rows it
            // attaches itself; true adds the row to parent at once.
            val root = inflater.inflate(R.layout.ch_holder_item_operation_time, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            // Each lookup throws if its id is missing, and both views must be TextViews for the
            // field types to hold.
            return ChHolderItemOperationTimeBinding(
                root,
                ViewCompat.requireViewById(root, R.id.ch_text_day_of_weeks),
                ViewCompat.requireViewById(root, R.id.ch_text_time_range),
            )
        }
    }
}
