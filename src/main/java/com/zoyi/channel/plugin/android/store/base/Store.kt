/*
 * Keeps one instance per Store subclass in a shared map, made by reflection through a no-argument
 * constructor on the first request.
 */
package com.zoyi.channel.plugin.android.store.base

/**
 * A process-wide store: one instance per class, created on first use.
 */
abstract class Store {

    abstract fun reset()

    companion object {
        private val instances = HashMap<Class<*>, Store>()

        // Synchronized, so two threads asking for the same class at once get the same instance.
        @JvmStatic
        @Synchronized
        fun <T : Store> getInstance(clazz: Class<T>): T =
            clazz.cast(instances.getOrPut(clazz) { clazz.getDeclaredConstructor().newInstance() })!!
    }
}
