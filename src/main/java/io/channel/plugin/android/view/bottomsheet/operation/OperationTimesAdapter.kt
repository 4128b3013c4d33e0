/*
 * RecyclerView adapter that shows each OperationTime as a row with day and time-range text. Lists
 * passed to submitList are diffed with the singleton OperationTimeComparator. Rows are inflated in
 * onCreateViewHolder and filled by ViewHolder.bind for the item at each position.
 */
package io.channel.plugin.android.view.bottomsheet.operation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zoyi.channel.plugin.android.databinding.ChHolderItemOperationTimeBinding

internal class OperationTimesAdapter: ListAdapter<OperationTime, OperationTimesAdapter.ViewHolder>(OperationTimeComparator) {
    /**
     * This is a single stateless object shared by every adapter. Both checks use data-class
     * equality, so any field change shows up as a removal plus an insertion.
     */
    object OperationTimeComparator: DiffUtil.ItemCallback<OperationTime>() {
        override fun areItemsTheSame(oldItem: OperationTime, newItem: OperationTime): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: OperationTime, newItem: OperationTime): Boolean =
            oldItem == newItem
    }

    class ViewHolder(
        private val binding: ChHolderItemOperationTimeBinding
    ): RecyclerView.ViewHolder(binding.root) {
        fun bind(operationTime: OperationTime) {
            // Both strings are set exactly as given; no formatting happens here.
            binding.chTextDayOfWeeks.text = operationTime.dayOfWeeks
            binding.chTextTimeRange.text = operationTime.timeRange
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = ChHolderItemOperationTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
