/*
 * Pairs a command with its app so lists can sort and compare by both.
 */
package io.channel.plugin.android.feature.chat.command.overlay.command_list

import io.channel.plugin.android.model.api.App
import io.channel.plugin.android.model.api.Command

internal data class AppCommand(
    val app: App,
    val command: Command
)
