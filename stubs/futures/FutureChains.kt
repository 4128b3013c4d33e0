// Stands in for CameraX's future helpers: forwarding a future into a completer, future-returning functions.
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

object FutureChains {
    @JvmStatic
    fun propagate(
        propagateCancellation: Boolean,
        future: ListenableFuture<*>,
        completer: CallbackToFutureAdapter.Completer<Any?>,
        executor: Executor,
    ) {
        if (propagateCancellation) completer.addCancellationListener({ future.cancel(true) }, executor)
        future.addListener({
            try {
                completer.set(future.get())
            } catch (e: ExecutionException) {
                completer.setException(e.cause ?: e)
            } catch (e: CancellationException) {
                completer.setCancelled()
            }
        }, executor)
    }
}

interface FutureFunction {
    fun apply(a: Any?): ListenableFuture<*>
}
