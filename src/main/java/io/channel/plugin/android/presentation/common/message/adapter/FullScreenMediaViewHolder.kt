/*
 * Holds one full-screen media page in a RecyclerView. The layout is inflated through its binding,
 * and both bind and recycle are forwarded to the layout's root view, which receives the message
 * id, the media item, the activation and volume flags and the click callback.
 */
package io.channel.plugin.android.presentation.common.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.zoyi.channel.plugin.android.databinding.ChHolderFullScreenMediaBinding
import com.zoyi.channel.plugin.android.model.entity.Previewable

import io.channel.plugin.android.base.view.BaseViewHolder

internal class FullScreenMediaViewHolder(
    itemView: ChHolderFullScreenMediaBinding,
    private val listener: () -> Unit
) : BaseViewHolder<ChHolderFullScreenMediaBinding>(itemView) {

    companion object {
        fun newInstance(
            parent: ViewGroup,
            clickListener: () -> Unit
        ): FullScreenMediaViewHolder {
            // attachToRoot is false because RecyclerView attaches the view itself; the parent is
            // still passed so that proper layout params are generated.
            return ChHolderFullScreenMediaBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let { binding ->
                FullScreenMediaViewHolder(binding, clickListener)
            }
        }
    }

    fun bind(messageId: String?, previewableMedia: Previewable, activate: Boolean, volumeOn: Boolean) {
        binding.root.bind(messageId, previewableMedia, activate, volumeOn, listener)
    }

    /**
     * Resets the root view so that state from the previous item does not carry over to the next
     * bind.
     */
    override fun onRecycled() {
        binding.root.reset()
    }
}
