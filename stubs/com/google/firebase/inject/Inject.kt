// Stands in for Firebase components' Provider and Deferred.
package com.google.firebase.inject

fun interface Provider<T> {
    fun get(): T
}

interface Deferred<T> {
    interface DeferredHandler<T> {
        fun handle(provider: Provider<T>)
    }
}
