package io.channel.plugin.android.presentation.common.message.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zoyi.channel.plugin.android.model.entity.Previewable

/**
 * One media item shown full screen; the active one is marked activated.
 */
class FullScreenMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var messageId: String? = null
        private set
    var previewable: Previewable? = null
        private set
    var volumeOn = false
        private set

    fun bind(messageId: String?, previewable: Previewable, activate: Boolean, volumeOn: Boolean, onClick: () -> Unit) {
        this.messageId = messageId
        this.previewable = previewable
        this.volumeOn = volumeOn
        isActivated = activate
        setOnClickListener { onClick() }
    }

    fun reset() {
        messageId = null
        previewable = null
        volumeOn = false
        isActivated = false
        setOnClickListener(null)
    }
}
