/*
 * Fills one parameter row's view binding from a parameter definition. The row shows a requirement
 * icon, tinted by whether the parameter is required, followed by the parameter's name.
 */
package io.channel.plugin.android.feature.chat.command.overlay.parameter

import androidx.core.content.ContextCompat
import com.zoyi.channel.plugin.android.R
import com.zoyi.channel.plugin.android.databinding.ChViewCommandParameterOverlayItemBinding
import io.channel.plugin.android.base.view.BaseViewHolder
import io.channel.plugin.android.model.api.ParamDefinition
import io.channel.plugin.android.model.color.ColorSpec

internal class CommandParameterOverlayItemViewHolder(
    binding: ChViewCommandParameterOverlayItemBinding
) : BaseViewHolder<ChViewCommandParameterOverlayItemBinding>(binding) {

    fun bind(parameterDefinition: ParamDefinition) {
        // Both branches set the drawable and the tint every time. A recycled holder would
        // otherwise keep the previous row's icon or colour.
        if (parameterDefinition.required) {
            binding.chImageCommandParameterOverlayItemRequirement.setImageDrawable(
                ContextCompat.getDrawable(binding.root.context, R.drawable.ch_icon_asterisk_small)
            )
            // Required parameters get an orange asterisk.
            binding.chImageCommandParameterOverlayItemRequirement.setTint(ColorSpec.Semantic(R.color.ch_bgtxt_orange_normal))
        } else {
            binding.chImageCommandParameterOverlayItemRequirement.setImageDrawable(
                ContextCompat.getDrawable(binding.root.context, R.drawable.ch_icon_plus_bold)
            )
            // Optional parameters get a dark plus sign.
            binding.chImageCommandParameterOverlayItemRequirement.setTint(ColorSpec.Semantic(R.color.ch_txt_black_dark))
        }
        // The name is set outside the branch because every row shows it.
        binding.chImageCommandParameterOverlayItemName.text = parameterDefinition.name
    }
}
