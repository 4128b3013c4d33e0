// Stands in for the chat SDK's boot outcome.
package com.zoyi.channel.plugin.android.open.enumerate

enum class BootStatus {
    SUCCESS,
    INVALID_PLUGIN_KEY
}
