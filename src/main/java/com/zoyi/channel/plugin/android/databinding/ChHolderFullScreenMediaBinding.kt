/*
 * Wraps the full-screen media holder layout, whose root is itself a FullScreenMediaView, so the
 * binding exposes only that root.
 */
package com.zoyi.channel.plugin.android.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zoyi.channel.plugin.android.R
import io.channel.plugin.android.presentation.common.message.view.FullScreenMediaView

class ChHolderFullScreenMediaBinding private constructor(
    @JvmField val root: FullScreenMediaView,
) : ViewBinding {

    override fun getRoot(): FullScreenMediaView = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChHolderFullScreenMediaBinding {
            // Inflating against the parent without attaching gives the root layout params for that
            // parent, and the root is what is returned.
            val root = inflater.inflate(R.layout.ch_holder_full_screen_media, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            // The cast throws ClassCastException if the layout's root element is not a
            // FullScreenMediaView.
            return ChHolderFullScreenMediaBinding(root as FullScreenMediaView)
        }
    }
}
