/*
 * Wraps one command overlay row and the text view that CommandOverlayItemViewHolder fills with the
 * command name.
 */
package com.zoyi.channel.plugin.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.zoyi.channel.plugin.android.R

class ChViewCommandOverlayItemBinding private constructor(
    @JvmField val root: View,
    @JvmField val chTextCommandOverlayItemName: TextView,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChViewCommandOverlayItemBinding {
            // With attachToParent false, the row stays detached so a RecyclerView can attach it
            // itself.
            val root = inflater.inflate(R.layout.ch_view_command_overlay_item, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            // A missing ch_text_command_overlay_item_name view throws IllegalArgumentException at
            // inflation.
            return ChViewCommandOverlayItemBinding(
                root,
                ViewCompat.requireViewById(root, R.id.ch_text_command_overlay_item_name),
            )
        }
    }
}
