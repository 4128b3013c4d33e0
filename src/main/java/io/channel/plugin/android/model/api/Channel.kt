/*
 * A channel with an optional color string, which ChannelPoweredByView parses.
 */
package io.channel.plugin.android.model.api

class Channel(@JvmField val color: String? = null)
