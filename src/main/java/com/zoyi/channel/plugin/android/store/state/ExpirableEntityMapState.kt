/*
 * Removes an entity from an id map only when the stored value equals it, so a newer entity under
 * that id survives.
 */
package com.zoyi.channel.plugin.android.store.state

import io.channel.plugin.android.model.entity.Entity

class ExpirableEntityMapState {
    @JvmField val entities = HashMap<String, Entity>()

    companion object {
        @JvmStatic
        fun expire(state: ExpirableEntityMapState?, entity: Entity?, tick: Long?) {
            // A null state or entity removes nothing.
            if (entity != null) state?.entities?.remove(entity.id, entity)
        }
    }
}
