/*
 * Shows commands in a list and reports the tapped one through the constructor callback, with
 * diffing handed to CommandDiffUtil.
 */
package io.channel.plugin.android.feature.chat.command.overlay.command_list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zoyi.channel.plugin.android.databinding.ChViewCommandOverlayItemBinding
import io.channel.plugin.android.base.adapter.BaseListAdapter
import io.channel.plugin.android.model.api.Command

internal class CommandOverlayAdapter(
    private val onCommandClick: (command: Command) -> Unit
) : BaseListAdapter<Command, CommandOverlayItemViewHolder>(CommandDiffUtil) {

    override fun onBindViewHolder(holder: CommandOverlayItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommandOverlayItemViewHolder {
        val binding = ChViewCommandOverlayItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommandOverlayItemViewHolder(binding).apply {
            // The listener is set once per holder and reads adapterPosition at click time, so a
            // recycled holder reports the item it currently shows.
            itemView.setOnClickListener {
                onCommandClick(getItem(adapterPosition))
            }
        }
    }
}
