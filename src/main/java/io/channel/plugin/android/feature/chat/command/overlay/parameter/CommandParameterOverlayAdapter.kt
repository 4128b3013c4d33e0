/*
 * Shows parameter definitions as rows in a RecyclerView list. The adapter inflates one item
 * binding per holder and binds each row through the holder's bind. It passes the clicked row's
 * definition to the callback given at construction.
 */
package io.channel.plugin.android.feature.chat.command.overlay.parameter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.zoyi.channel.plugin.android.databinding.ChViewCommandParameterOverlayItemBinding
import io.channel.plugin.android.model.api.ParamDefinition

internal class CommandParameterOverlayAdapter(
    private val onParameterClick: (ParamDefinition) -> Unit,
) : ListAdapter<ParamDefinition, CommandParameterOverlayItemViewHolder>(CommandParameterDiffUtil) {

    override fun onBindViewHolder(holder: CommandParameterOverlayItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommandParameterOverlayItemViewHolder =
        CommandParameterOverlayItemViewHolder(
            binding = ChViewCommandParameterOverlayItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ).also { holder ->
            holder.itemView.setOnClickListener {
                // The item is looked up by the holder's position when the click happens. This lets
                // one listener, set once at creation, serve whatever row the holder is later
                // rebound to.
                val item = getItem(holder.adapterPosition)
                onParameterClick(item)
            }
        }
}
