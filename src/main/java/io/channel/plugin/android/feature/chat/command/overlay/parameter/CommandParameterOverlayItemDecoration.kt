/*
 * Spaces flexbox items apart using a divider drawable loaded from resources.
 */
package io.channel.plugin.android.feature.chat.command.overlay.parameter

import android.content.Context
import androidx.core.content.ContextCompat
import com.zoyi.channel.plugin.android.R
import com.google.android.flexbox.FlexboxItemDecoration

internal class CommandParameterOverlayItemDecoration(context: Context) : FlexboxItemDecoration(context) {

    init {
        // Setting the drawable in init means it is in place before the decoration is attached.
        setDrawable(ContextCompat.getDrawable(context, R.drawable.ch_divider_6dp))
    }
}
