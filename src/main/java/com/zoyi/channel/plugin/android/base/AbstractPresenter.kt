/*
 * Base presenter that remembers the last action it handled; the action starts null and only
 * handleAction sets it.
 */
package com.zoyi.channel.plugin.android.base

import com.zoyi.channel.plugin.android.enumerate.ActionType

abstract class AbstractPresenter {
    var lastAction: ActionType? = null
        private set

    fun handleAction(action: ActionType) {
        lastAction = action
    }
}
