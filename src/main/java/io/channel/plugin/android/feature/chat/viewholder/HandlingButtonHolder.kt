/*
 * Row holder that forwards a workflow button click, with the message item and its position, to the
 * function given at construction.
 */
package io.channel.plugin.android.feature.chat.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zoyi.channel.plugin.android.activity.chat.model.ChatMessageItem
import io.channel.plugin.android.model.api.WorkflowButton

class HandlingButtonHolder(
    itemView: View,
    private val onButtonClick: (ChatMessageItem, WorkflowButton?, Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    companion object {
        @JvmStatic
        fun clickButton(holder: HandlingButtonHolder?, button: WorkflowButton?, item: ChatMessageItem, position: Int) {
            // A null holder drops the click; a null button is passed on as it is.
            holder?.onButtonClick?.invoke(item, button, position)
        }
    }
}
