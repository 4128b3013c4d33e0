// Stands in for the chat SDK's boot callback.
package com.zoyi.channel.plugin.android.open.callback

import com.zoyi.channel.plugin.android.open.enumerate.BootStatus
import com.zoyi.channel.plugin.android.open.model.User

interface BootCallback {
    fun onComplete(status: BootStatus, user: User?)
}
