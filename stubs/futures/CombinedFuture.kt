// Stand-in for CameraX's ListFuture: the values of a list of futures once every one is done.
package futures

import androidx.concurrent.futures.ResolvableFuture

import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

/**
 * Completes when all [futures] are done. A failed input fails it when [allMustSucceed], else its
 * value is null.
 */
class CombinedFuture<V> private constructor(private val result: ResolvableFuture<List<V?>>) : ListenableFuture<List<V?>> by result {
    /**
     * Cancelling this future leaves the input futures running here, whereas CameraX's ListFuture
     * also cancels every input.
     */
    constructor(futures: List<ListenableFuture<out V>>, allMustSucceed: Boolean, executor: Executor) : this(ResolvableFuture.create()) {
        val values = MutableList<V?>(futures.size) { null }
        val left = AtomicInteger(futures.size)
        if (futures.isEmpty()) {
            result.set(values)
        }
        futures.forEachIndexed { index, future ->
            future.addListener({
                try {
                    values[index] = future.get()
                } catch (e: ExecutionException) {
                    if (allMustSucceed) result.setException(e.cause ?: e)
                } catch (e: CancellationException) {
                    if (allMustSucceed) result.cancel(false)
                }
                if (left.decrementAndGet() == 0) {
                    result.set(values)
                }
            }, executor)
        }
    }
}
