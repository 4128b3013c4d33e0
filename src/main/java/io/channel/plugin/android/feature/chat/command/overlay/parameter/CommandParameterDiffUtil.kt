/*
 * Matches parameter definitions across list updates by id, and redraws a row only when its id,
 * name or required flag differ under data class equality.
 */
package io.channel.plugin.android.feature.chat.command.overlay.parameter

import androidx.recyclerview.widget.DiffUtil
import io.channel.plugin.android.model.api.ParamDefinition

internal object CommandParameterDiffUtil : DiffUtil.ItemCallback<ParamDefinition>() {
    override fun areItemsTheSame(oldItem: ParamDefinition, newItem: ParamDefinition): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ParamDefinition, newItem: ParamDefinition): Boolean =
        oldItem == newItem
}
