/*
 * Wraps one command parameter overlay row, a ChImageView and a TextView, held in fields named
 * after their layout ids.
 */
package com.zoyi.channel.plugin.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.zoyi.channel.plugin.android.R
import io.channel.plugin.android.view.base.ChImageView

class ChViewCommandParameterOverlayItemBinding private constructor(
    @JvmField val root: View,
    @JvmField val chImageCommandParameterOverlayItemRequirement: ChImageView,
    @JvmField val chImageCommandParameterOverlayItemName: TextView,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChViewCommandParameterOverlayItemBinding {
            // Layout params come from parent, and the row is added to it only when attachToParent
            // is true.
            val root = inflater.inflate(R.layout.ch_view_command_parameter_overlay_item, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            // The first view must be a ChImageView, and the one under
            // ch_image_command_parameter_overlay_item_name must be a TextView; a wrong type throws
            // ClassCastException, and a missing id throws IllegalArgumentException.
            return ChViewCommandParameterOverlayItemBinding(
                root,
                ViewCompat.requireViewById(root, R.id.ch_image_command_parameter_overlay_item_requirement),
                ViewCompat.requireViewById(root, R.id.ch_image_command_parameter_overlay_item_name),
            )
        }
    }
}
