/*
 * RecyclerView adapter that shows each HolidayRange as one text row. submitList diffs the new list
 * against the old one using HolidayRangeComparator. onCreateViewHolder inflates a row binding, and
 * onBindViewHolder passes the item at that position to ViewHolder.bind.
 */
package io.channel.plugin.android.view.bottomsheet.operation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zoyi.channel.plugin.android.databinding.ChHolderItemHolidayBinding

internal class HolidayRangesAdapter: ListAdapter<HolidayRange, HolidayRangesAdapter.ViewHolder>(HolidayRangeComparator()) {
    class HolidayRangeComparator: DiffUtil.ItemCallback<HolidayRange>() {
        /**
         * Both checks use data-class equality, so a range whose dates change is handled as a
         * removal plus an insertion, not an update.
         */
        override fun areItemsTheSame(oldItem: HolidayRange, newItem: HolidayRange): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: HolidayRange, newItem: HolidayRange): Boolean = oldItem == newItem
    }

    class ViewHolder(
        private val binding: ChHolderItemHolidayBinding
    ): RecyclerView.ViewHolder(binding.root) {
        fun bind(holidayRange: HolidayRange) {
            // A single-day range shows one date; any other range shows the start and end joined by
            // " ~ ".
            val textRange = if (holidayRange.hasSingleDate) holidayRange.startDate else "${holidayRange.startDate} ~ ${holidayRange.endDate}"
            binding.chTextHoliday.text = textRange
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        val binding = ChHolderItemHolidayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
