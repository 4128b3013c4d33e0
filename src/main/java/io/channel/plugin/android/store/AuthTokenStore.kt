/*
 * Keeps auth token entities in an entity map, reached statically through the base Store's
 * getInstance by class; reset delegates to the map's own reset.
 */
package io.channel.plugin.android.store

import com.zoyi.channel.plugin.android.store.base.Store
import com.zoyi.channel.plugin.android.store.state.EntityMapState

import io.channel.plugin.android.store.model.AuthTokenEntity

class AuthTokenStore : Store() {
    val authTokens = EntityMapState<AuthTokenEntity>()

    override fun reset() {
        authTokens.reset()
    }

    companion object {
        @JvmStatic
        fun get(): AuthTokenStore = getInstance(AuthTokenStore::class.java)
    }
}
