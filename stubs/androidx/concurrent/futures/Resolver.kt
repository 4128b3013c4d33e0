// Stand-in for concurrent-futures' Resolver and Completer under the app build's obfuscated names.
package androidx.concurrent.futures

typealias j_2<T> = CallbackToFutureAdapter.Completer<T>

interface k_2<T> : CallbackToFutureAdapter.Resolver<T> {
    fun m(completer: j_2<T>): Any?

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<T>): Any? = m(completer)
}
