/*
 * Builds a token entity from an AuthToken and app id, taking channel and user ids from the token's
 * scope strings; the id joins all three ids, and the expiry checks compare the current timestamp
 * with each stored expiry.
 */
package io.channel.plugin.android.store.model

import io.channel.plugin.android.model.api.AuthToken
import io.channel.plugin.android.model.entity.Entity
import io.channel.plugin.android.util.TimeUtils

data class AuthTokenEntity(
    val channelId: String,
    val userId: String,
    val appId: String,
    val accessToken: String,
    val accessTokenExpiresAt: Long,
    val refreshToken: String,
    val refreshTokenExpiresAt: Long,
) : Entity {
    /**
     * Example: channel "5", user "9" and app "a" give the id "5-9-a".
     */
    override val id: String
        get() = "$channelId-$userId-$appId"

    fun isAccessTokenExpired(): Boolean {
        // The comparison is strict, so a token still counts as unexpired at exactly its expiry
        // timestamp.
        return TimeUtils.getCurrentTimestamp() > accessTokenExpiresAt
    }

    fun isRefreshTokenExpired(): Boolean {
        return TimeUtils.getCurrentTimestamp() > refreshTokenExpiresAt
    }

    companion object {
        // Returns the second "-"-separated part of the scope, or "" if there is none.
        private fun getMetaInScope(scope: String): String {
            val split = scope.split("-")
            // Example: "user-9" gives "9", "user-9-x" also gives "9", and "user" gives "".
            return if (split.lastIndex >= 1) split[1] else ""
        }

        fun of(authToken: AuthToken, appId: String): AuthTokenEntity {
            val scope = authToken.scope

            val channel = scope.firstOrNull { it.startsWith("channel") }
            // Only the first matching scope entry is used; if none matches, the id becomes "".
            val channelId = getMetaInScope(channel ?: "")

            val user = scope.firstOrNull { it.startsWith("user") }
            val userId = getMetaInScope(user ?: "")

            return AuthTokenEntity(
                channelId,
                userId,
                appId,
                authToken.accessToken,
                authToken.expiresAt,
                authToken.refreshToken,
                authToken.refreshTokenExpiresAt,
            )
        }
    }
}
