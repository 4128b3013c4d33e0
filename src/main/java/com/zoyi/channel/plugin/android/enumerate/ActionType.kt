/*
 * The two actions a presenter records: open and close.
 */
package com.zoyi.channel.plugin.android.enumerate

enum class ActionType { OPEN, CLOSE }
