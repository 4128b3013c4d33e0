// Stand-in for CameraX's future types: immediate results, chains, listener tasks and callbacks.
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.ResolvableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

fun interface AsyncMapper {
    fun apply(o: Any?): ListenableFuture<Any?>
}

fun interface AsyncTransform<I, O> {
    fun apply(surfaces: I): ListenableFuture<O>
}

interface ResultCallback {
    fun onSuccess(o: Any?)
    fun onFailure(t: Throwable)
}

class ImmediateResult<T>(value: Any?, kind: Int) : ListenableFuture<T> by resolved<T>(value, kind) {
    companion object {
        @JvmField val EMPTY = ImmediateResult<Any?>(null, 0)
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> resolved(value: Any?, kind: Int): ListenableFuture<T> = ResolvableFuture.create<T>().apply {
    if (kind == 1) setException(value as Throwable) else set(value as T)
}

class FutureChain(@JvmField val future: ListenableFuture<*>) {
    companion object {
        @JvmStatic
        fun from(future: ListenableFuture<*>) = FutureChain(future)
    }
}

class ListFuture {
    @JvmField var completer: CallbackToFutureAdapter.Completer<Any?>? = null
}

/**
 * A cancelled future makes run throw here, whereas CameraX's callback listener passes the
 * cancellation to onFailure.
 */
class ListenerTask(kind: Int, private val future: Future<*>, private val callback: ResultCallback) : Runnable {
    override fun run() {
        val value = try {
            future.get()
        } catch (e: ExecutionException) {
            return callback.onFailure(e.cause ?: e)
        }
        callback.onSuccess(value)
    }
}
