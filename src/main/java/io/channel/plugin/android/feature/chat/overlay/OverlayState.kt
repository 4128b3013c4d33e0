package io.channel.plugin.android.feature.chat.overlay

/**
 * What the chat input shows above itself; null means no overlay.
 */
internal sealed interface OverlayState
