package io.channel.plugin.android.feature.chat.model

/**
 * The request payload sent along with a WAM action.
 */
internal class WamDataRequestBody
