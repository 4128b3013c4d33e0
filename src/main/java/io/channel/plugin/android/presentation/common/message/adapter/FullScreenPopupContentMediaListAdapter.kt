/*
 * Supplies previewable media to full-screen pages and tracks which page is active and whether
 * sound is on. Both flags live in the adapter and reach holders only on bind, so each setter
 * updates a field and then notifies the affected rows.
 */
package io.channel.plugin.android.presentation.common.message.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.zoyi.channel.plugin.android.model.entity.Previewable
import com.zoyi.channel.plugin.android.model.rest.WebPage

import io.channel.plugin.android.base.adapter.BaseListAdapter

internal class FullScreenPopupContentMediaListAdapter(
    private val clickListener: () -> Unit
) : BaseListAdapter<Previewable, FullScreenMediaViewHolder>(FullScreenMediaDiffCallback()) {

    private var messageId: String? = null
    private var activatedPosition = 0
    private var volumeOn = false

    /**
     * Identity is the URL; contents differ only when the URL, width or height change, so changes
     * to other fields do not rebind a row.
     */
    class FullScreenMediaDiffCallback: DiffUtil.ItemCallback<Previewable>() {
        override fun areItemsTheSame(
            oldItem: Previewable,
            newItem: Previewable
        ): Boolean = oldItem.url == newItem.url


        override fun areContentsTheSame(
            oldItem: Previewable,
            newItem: Previewable
        ): Boolean = oldItem.url == newItem.url
            && oldItem.width == newItem.width
            && oldItem.height == newItem.height
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): FullScreenMediaViewHolder = FullScreenMediaViewHolder.newInstance(parent, clickListener)

    override fun onBindViewHolder(holder: FullScreenMediaViewHolder, position: Int) {
        holder.bind(messageId, getItem(position), activatedPosition == position, volumeOn)
    }

    /**
     * Rebinds only the old and new rows: moving from 0 to 2 notifies row 0, now inactive, and row
     * 2, now active.
     */
    fun changePosition(position: Int) {
        val curt = activatedPosition
        activatedPosition = position
        notifyItemChanged(curt)
        notifyItemChanged(activatedPosition)
    }

    /**
     * The flag applies to every row, so all items are rebound.
     */
    fun changeVolume(volumeOn: Boolean) {
        this.volumeOn = volumeOn
        notifyItemRangeChanged(0, itemCount)
    }

    fun clear() {
        messageId = null
        activatedPosition = 0
        volumeOn = false
        submitList(null)
    }

    /**
     * Keeps the current active position and volume; call clear first to reset them.
     */
    fun setPreviewables(messageId: String?, previewables: List<Previewable>) {
        this.messageId = messageId
        submitList(previewables)
    }

    fun setWebPage(messageId: String, webPage: WebPage) {
        setPreviewables(messageId, listOf(webPage))
    }
}
