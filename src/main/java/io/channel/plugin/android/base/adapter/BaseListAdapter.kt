/*
 * Adds a recycle hook to ListAdapter: when RecyclerView recycles a row, the holder's onRecycled
 * runs.
 */
package io.channel.plugin.android.base.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import io.channel.plugin.android.base.view.BaseViewHolder

/**
 * Tells each holder when it is recycled, so it can drop what it shows.
 */
abstract class BaseListAdapter<T, VH : BaseViewHolder<*>>(
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffCallback) {

    override fun onViewRecycled(holder: VH) {
        // The base adapter's own handling runs before the holder's hook.
        super.onViewRecycled(holder)
        holder.onRecycled()
    }
}
