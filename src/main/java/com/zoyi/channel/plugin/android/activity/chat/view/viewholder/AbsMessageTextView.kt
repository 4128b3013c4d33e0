/*
 * Appends a text view for a button to a message text layout, showing the button title and tagged
 * with the message id.
 */
package com.zoyi.channel.plugin.android.activity.chat.view.viewholder

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import io.channel.plugin.android.model.api.Button

abstract class AbsMessageTextView(context: Context) : LinearLayout(context) {
    companion object {
        @JvmStatic
        fun addButton(view: AbsMessageTextView?, messageId: String?, button: Button?) {
            // A null view or button adds nothing, while a null message id or title still adds the
            // view.
            if (view == null || button == null) return
            view.addView(TextView(view.context).apply {
                text = button.title
                tag = messageId
            })
        }
    }
}
