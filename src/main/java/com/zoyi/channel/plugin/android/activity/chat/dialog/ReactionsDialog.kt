package com.zoyi.channel.plugin.android.activity.chat.dialog

import android.app.Dialog
import android.content.Context

interface OnReactionsTabChangeListener {
    fun onTabChanged(position: Int)
}

class ReactionsDialog(context: Context) : Dialog(context) {
    var selectedTab = 0
        private set

    companion object {
        @JvmStatic
        fun g(dialog: ReactionsDialog, position: Int) {
            dialog.selectedTab = position
        }
    }
}
