package io.channel.plugin.android.model.api

/**
 * Scope entries look like "channel-<id>" and "user-<id>"; expiries are epoch ms.
 */
data class AuthToken(
    val scope: List<String>,
    val accessToken: String,
    val expiresAt: Long,
    val refreshToken: String,
    val refreshTokenExpiresAt: Long,
)
