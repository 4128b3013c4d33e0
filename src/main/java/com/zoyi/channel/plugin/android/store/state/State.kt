/*
 * Holds one nullable value; get reads it and set replaces it.
 */
package com.zoyi.channel.plugin.android.store.state

open class State<T>(private var value: T?) {

    fun get(): T? = value

    fun set(value: T?) {
        this.value = value
    }
}
