package io.channel.plugin.android.feature.chat.overlay

import io.channel.plugin.android.model.api.Command

/**
 * The command list overlay, with its commands in the order shown.
 */
internal data class CommandOverlayState(val commands: List<Command>) : OverlayState
