/*
 * Keeps channel operations in an entity map, reached statically through the base Store's
 * getInstance keyed by this class; reset delegates to the map's own reset.
 */
package io.channel.plugin.android.store

import com.zoyi.channel.plugin.android.store.base.Store
import com.zoyi.channel.plugin.android.store.state.EntityMapState

import io.channel.plugin.android.model.api.ChannelOperation

class ChannelOperationStore : Store() {
    val channelOperations = EntityMapState<ChannelOperation>()

    override fun reset() {
        channelOperations.reset()
    }

    companion object {
        @JvmStatic
        fun get(): ChannelOperationStore = getInstance(ChannelOperationStore::class.java)
    }

}
