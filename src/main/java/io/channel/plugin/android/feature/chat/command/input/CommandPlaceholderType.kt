/*
 * The kinds of placeholder that the chat command input distinguishes.
 */
package io.channel.plugin.android.feature.chat.command.input

internal enum class CommandPlaceholderType {
    ExistRequired, ExistParameter, ExecuteDirectly
}
