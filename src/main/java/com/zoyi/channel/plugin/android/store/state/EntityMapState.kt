/*
 * Entities in a map keyed by id, kept in first-insertion order; upserting a known id replaces the
 * value but keeps its place.
 */
package com.zoyi.channel.plugin.android.store.state

import io.channel.plugin.android.model.entity.Entity

/**
 * Entities keyed by their id; a later entity with the same id replaces the earlier one.
 */
open class EntityMapState<T : Entity> {

    private val entities = LinkedHashMap<String, T>()

    fun get(id: String): T? = entities[id]

    fun upsert(entity: T) {
        entities[entity.id] = entity
    }

    fun clear() {
        entities.clear()
    }

    /**
     * reset only empties the map, the same as clear.
     */
    fun reset() {
        clear()
    }
}
