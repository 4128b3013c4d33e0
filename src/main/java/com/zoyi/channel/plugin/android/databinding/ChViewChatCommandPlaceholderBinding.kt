/*
 * Wraps the chat command placeholder layout and its edit text.
 */
package com.zoyi.channel.plugin.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.zoyi.channel.plugin.android.R

class ChViewChatCommandPlaceholderBinding private constructor(
    @JvmField val root: View,
    @JvmField val chEditCommandPlaceholder: EditText,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChViewChatCommandPlaceholderBinding {
            // The root gets layout params from parent but is added to it only when attachToParent
            // is true.
            val root = inflater.inflate(R.layout.ch_view_chat_command_placeholder, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            // The view under ch_edit_command_placeholder must be an EditText or a subclass:
            // another type throws ClassCastException here, and a missing id throws
            // IllegalArgumentException.
            return ChViewChatCommandPlaceholderBinding(
                root,
                ViewCompat.requireViewById(root, R.id.ch_edit_command_placeholder),
            )
        }
    }
}
