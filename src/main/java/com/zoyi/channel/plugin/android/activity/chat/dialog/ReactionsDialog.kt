/*
 * Shows a dialog whose content is a ViewAnimator holding one page per tab view, in the order
 * given, and switches which page is visible.
 */
package com.zoyi.channel.plugin.android.activity.chat.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ViewAnimator

interface OnReactionsTabChangeListener {
    fun onTabChanged(position: Int)
}

class ReactionsDialog(context: Context, tabs: List<View>) : Dialog(context) {
    /**
     * The animator becomes the content while the dialog is constructed, so the pages exist before
     * any showTab call.
     */
    private val pages = ViewAnimator(context).also { pages ->
        tabs.forEach(pages::addView)
        setContentView(pages)
    }

    companion object {
        @JvmStatic
        fun showTab(dialog: ReactionsDialog, position: Int) {
            // ViewAnimator wraps an out-of-range position: past the end shows the first page, and
            // below zero shows the last.
            dialog.pages.displayedChild = position
        }
    }
}
