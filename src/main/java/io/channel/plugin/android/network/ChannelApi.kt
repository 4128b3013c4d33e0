/*
 * Declares the channel API interface for use inside this module.
 */
package io.channel.plugin.android.network

internal interface ChannelApi
